/*
 * Builds one list dialog whose item clicks go to BCMenuHandler, and keeps it in Menu. show()
 * builds it on first use, then reuses the same builder, so m3eActivity.s_m3eActivity must exist
 * before the first call.
 */
package com.seltelio.bluecatdiy;

import android.app.AlertDialog;

import com.tencent.game.helper.m3eActivity;

public class BCMenu
{
	public static AlertDialog.Builder Menu = null;
	
	public static void build()
	{
		AlertDialog.Builder bcm = new AlertDialog.Builder(m3eActivity.s_m3eActivity);
		bcm.setTitle("BlueCat工具箱");
		String items[] = new String[]{"边框", "RM目录", "文件下载开关", "未完待续..."};
		bcm.setItems(items,new BCMenuHandler());
		Menu = bcm;
	}
	
	public static void show()
	{
		if (Menu == null) build();
		Menu.show();
	}
}
