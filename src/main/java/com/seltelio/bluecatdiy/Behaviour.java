/*
 * Holds start-up setup, a URL rewrite hook, and handling for the two custom message codes.
 * SelteLioInit must run before anything reads FileUtil.Config or the helper's pathName. It loads
 * preferences, sets the folder name, deletes any leftover MD5List.xml, and creates the user
 * directory tree. HandleSelteLioMessage expects m.obj to be the payload type matching m.what, and
 * reports whether it consumed the message.
 */
package com.seltelio.bluecatdiy;

import android.app.AlertDialog;
import android.os.Message;
import android.widget.Toast;

import com.tencent.game.helper.m3eActivity;
import com.tencent.game.helper.m3eFileHelper;

import java.io.File;

public class Behaviour
{
    /**
     * These what codes are shared with FileUtil and BCMenuHandler, which post them to
     * m3eActivity.handler.
     */
    public static final int HANDLE_SHOW_MESSAGEBOX = 1001;
	public static final int HANDLE_SHOW_TOAST = 1002;
	public static void SelteLioInit()
	{
        // 初始化SharedPreferences(文件储存接口)与设置
		FileUtil.Init();
		
		//初始化默认的路径名字
		m3eFileHelper FileH = m3eFileHelper.getInstance();
		// The RMPath key is written by the toolbox menu. When the key is absent, the default
		// folder name is used.
		FileH.pathName = FileUtil.Config.getString("RMPath", "SelteLio3");
		
		//清除下载序列文件
		{
			// This file is removed on every start if it exists; when it is missing, nothing
			// happens.
			File oldList = new File(FileH.getResDirectory() + "/MD5List.xml");
			if (oldList.exists())
			{
				oldList.delete();
			}
		}
		
        //创建隐藏文件夹(nomedia)
		FileH.getNomediaDirectory();
        
        //创建资源存放目录
		FileUtil.createDirs(FileH.getUserDirectory() + "ui/");
		// The paths are joined by plain concatenation, so getUserDirectory is relied on to end
		// with a separator. createDirs leaves existing folders alone.
		FileUtil.createDirs(FileH.getUserDirectory() + "assets/data/res/ui/");
		FileUtil.createDirs(FileH.getUserDirectory() + "assets/song/");
		FileUtil.createDirs(FileH.getUserDirectory() + "bgm/");
		FileUtil.createDirs(FileH.getUserDirectory() + "font/");
	}
	
	public static String UrlDispatch(String url)
	{
        // Only exact matches are rewritten, and every other string is returned unchanged. A null
        // url throws a NullPointerException here.
        if (url.equals("SelteLio://AddQQQun/"))
        {
            url = "http://jq.qq.com/?_wv=1027&k=GROUP_KEY";
        }
        else if (url.equals("SelteLio://GotoTieba/"))
        {
            url = "http://tieba.baidu.com/f?kw=FORUM_NAME";
        }
		return url;
	}
    
    public static boolean HandleSelteLioMessage(Message m)
    {
        boolean HaveSolved = false;
        if (m.what == HANDLE_SHOW_MESSAGEBOX)
        {
        	// The cast throws a ClassCastException if a message with this code carries anything
        	// other than a DialogMessage.
        	DialogMessage d = (DialogMessage) m.obj;
				new AlertDialog.Builder(m3eActivity.s_m3eActivity)
					.setTitle(d.title)
					.setMessage(d.message)
					.setPositiveButton(d.button, null)
					.create().show();
            HaveSolved = true;
        }
		else if (m.what == HANDLE_SHOW_TOAST)
        {
        	ToastMessage d = (ToastMessage) m.obj;
			Toast.makeText(m3eActivity.s_m3eActivity,d.msg,Toast.LENGTH_SHORT).show();
        	HaveSolved = true;
        }
        // The method returns false for every other what value, leaving those messages to the
        // caller.
        return HaveSolved;
    }
}
