/*
 * Handles clicks on the toolbox list by item index. Index 0 opens the frame selector, 1 edits the
 * stored resource folder name, and 2 sets the stored download switch. Index 3 and any other index
 * match no case and do nothing. Settings are written to FileUtil.Config, so FileUtil.Init must
 * have run first. Confirmations are posted to m3eActivity.handler as HANDLE_SHOW_MESSAGEBOX
 * messages carrying a DialogMessage, the pairing that Behaviour.HandleSelteLioMessage turns into a
 * dialog.
 */
package com.seltelio.bluecatdiy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.EditText;

import com.tencent.game.helper.m3eActivity;
import com.tencent.game.helper.m3eFileHelper;

public class BCMenuHandler implements DialogInterface.OnClickListener
{	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
			{
					PadFrame.showSelectMenu();
					break;
				
			}
			case 1:
			{
				final EditText pathInput = new EditText(m3eActivity.s_m3eActivity);
				// The field is prefilled with the folder name that SelteLioInit loaded from the
				// RMPath key, or its default.
				pathInput.setText(m3eFileHelper.getInstance().pathName);
				AlertDialog.Builder builder = new AlertDialog.Builder(m3eActivity.s_m3eActivity);
				builder.setTitle("设置目录(默认:SelteLio3)").setView(pathInput)
				.setNegativeButton("取消", null);
				
				builder.setPositiveButton("确认修改", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{						
						// The path is only read into pathName during SelteLioInit, so the change
						// takes effect after a restart, as the message says.
						SharedPreferences.Editor editor = FileUtil.Config.edit();
						// The text is stored as typed, with no check, under the same RMPath key
						// that SelteLioInit reads.
						editor.putString("RMPath",pathInput.getText().toString());
						editor.commit();
						Message message = new Message();
						message.what = Behaviour.HANDLE_SHOW_MESSAGEBOX;
						message.obj = new DialogMessage("提示", "目录更改需重启节奏才能生效.", "知道了");
						m3eActivity.handler.sendMessage(message);
					}
				});
				
				builder.show();
				break;
			}
			case 2:
			{
					String Msg = "猫三版默认关闭歌曲资源的下载功能，可在此菜单选择打开歌曲文件下载功能\n当前状态:";
					// The status comes from FileUtil.DisableDownload, which is loaded only in
					// FileUtil.Init. After a button below commits a new value, this dialog still
					// shows the old state until the next start.
					if (FileUtil.DisableDownload)
					{
						Msg+="关闭";
					}
					else
					{
						Msg+="开启";
					}
					new AlertDialog.Builder(m3eActivity.s_m3eActivity)
					.setTitle("文件下载开关")
					.setMessage(Msg)
					.setPositiveButton("开启", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							SharedPreferences.Editor editor = FileUtil.Config.edit();
							// The enable button writes false, because the stored key records
							// whether downloads are disabled.
							editor.putBoolean("DisableDownload",false);
							editor.commit();
							Message message = new Message();
							message.what = Behaviour.HANDLE_SHOW_MESSAGEBOX;
							message.obj = new DialogMessage("提示", "下载开关更改需重启节奏才能生效.", "知道了");
							m3eActivity.handler.sendMessage(message);
						}
					})
					.setNeutralButton("关闭", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							SharedPreferences.Editor editor = FileUtil.Config.edit();
							// The disable button writes true. This matches the default that
							// FileUtil.Init uses when the key is absent.
							editor.putBoolean("DisableDownload",true);
							editor.commit();
							Message message = new Message();
							message.what = Behaviour.HANDLE_SHOW_MESSAGEBOX;
							message.obj = new DialogMessage("提示", "下载开关更改需重启节奏才能生效.", "知道了");
							m3eActivity.handler.sendMessage(message);
						}
					})
					.setNegativeButton("取消", null)
					.create().show();
				break;
			}
		}
	}
}
