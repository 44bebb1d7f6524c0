/*
 * Maps game asset names to replacement files under the user directory, repairs song files when
 * downloads are off, and holds the preferences loaded by Init. detectNeedSd returns null when
 * there is no local copy, while musicDetectNeedSd returns the original name. FileHelp renames
 * misnamed song files and reports missing .imd charts, but only while DisableDownload is true.
 * Init must run before Config is used. Until it runs, DisableDownload keeps its default of true.
 */
package com.seltelio.bluecatdiy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;

import com.tencent.game.helper.m3eActivity;
import com.tencent.game.helper.m3eFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil
{
	public static void createDirs(String path)
	{
		File dir = new File(path);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
	}
	/**
	 * This stays null until Init runs, so an earlier edit() call would throw.
	 */
	public static SharedPreferences Config = null;
	/**
	 * The value is read only once, in Init. A new value committed from the menu takes effect only
	 * after the next start.
	 */
	public static boolean DisableDownload = true;

	public static String tgLogoSd()
	{
        return detectNeedSd("ui/tg_logo.mp4");
	}
	public static String detectNeedSd(String FileName)
	{
        String RealSdName;
        // These two names always resolve to null, so they are never replaced by a local file.
        if (FileName.equals("data/res/ui/SelteLio.bsprite"))
        {
            return null;
        }
        else if (FileName.equals("data/res/ui/SelteLio.png"))
        {
            return null;
        }
        else if (FileName.equals("font/apple_korea_black.3gp"))
        {
			// If font.ttf exists it replaces this name. Otherwise the lookup falls through to the
			// general assets/ check below.
			m3eFileHelper FileH = m3eFileHelper.getInstance();
            RealSdName = FileH.getUserDirectory() + "font/font.ttf";
            if (FileH.isExistFile(RealSdName))
            {
                return RealSdName;
            }
        }
		m3eFileHelper FileH = m3eFileHelper.getInstance();
        // For example, "data/res/ui/a.png" is first looked up as the user directory plus
        // "assets/data/res/ui/a.png".
        RealSdName = FileH.getUserDirectory() + "assets/" + FileName;
		if (!FileH.isExistFile(RealSdName))
		{
            if (FileName.startsWith("data/res/ui/"))
            {
                // substring(12) strips the 12-character "data/res/ui/" prefix, so
                // "data/res/ui/a.png" falls back to the user directory plus "ui/a.png".
                RealSdName = FileH.getUserDirectory() + "ui/" + FileName.substring(12);
                if (FileH.isExistFile(RealSdName))
                {
                    return RealSdName;
                }
            }
			return null;
		}
		return RealSdName;
	}

	public static String musicDetectNeedSd(String FileName)
	{
		String RealSdName;
		if (FileName.equals("song/title_bgm.mp3"))
		{
			// The title track is taken from RandomTitleBGM, and its result is returned without any
			// existence check.
			RealSdName = RandomTitleBGM.getBGMFile();
        }
        else
        {
            m3eFileHelper FileH = m3eFileHelper.getInstance();
            RealSdName = FileH.getUserDirectory() + "assets/" + FileName;
            if (!FileH.isExistFile(RealSdName))
            {
                // With no local copy, the original name is returned unchanged rather than null,
                // unlike detectNeedSd.
                return FileName;
            }
        }
        return RealSdName;
    }

    public static boolean FileHelp(String FileDir, String FileName)
    {
        // All work here applies only while downloads are disabled and only to folders under
        // res/song/. The method returns true in every case.
        if (DisableDownload && FileDir.startsWith("res/song/"))
        {
            m3eFileHelper FileH = m3eFileHelper.getInstance();
            // substring(9) removes the 9-character "res/song/" prefix, so "res/song/abc" gives the
            // song name "abc".
            String SongPath = FileDir.substring(9);
            String RealFileDir = FileH.getUserDirectory() + FileDir + "/";
            String RealFile = RealFileDir + FileName;
            if (FileName.equals(SongPath + "_title_ipad.png"))
            {
                File OldSmallPicFile = new File(RealFileDir + SongPath + "_title_hd.png");
                File NewSmallPicFile = new File(RealFileDir + SongPath + "_title_ipad.png");
                // The old _title_hd.png is renamed only when the _title_ipad.png name is free, so
                // an existing file is never overwritten.
                if ((!NewSmallPicFile.exists()) && OldSmallPicFile.exists())
                {
                    OldSmallPicFile.renameTo(NewSmallPicFile);
                }
            }
			else if (FileName.endsWith(".imd"))
            {
				if (!FileH.isExistFile(RealFile))
                {
                    // replace adds a space after every occurrence of the song name. For example,
                    // "abc_4k_hd.imd" is looked up as "abc _4k_hd.imd", and that file is renamed
                    // to the expected name.
                    if (FileH.isExistFile(RealFileDir + FileName.replace(SongPath, SongPath + " ")))
                    {
                        File OldImd = new File(RealFileDir + FileName.replace(SongPath, SongPath + " "));
                        File NewImd = new File(RealFile);
                        OldImd.renameTo(NewImd);
						Message message = new Message();
						message.what = Behaviour.HANDLE_SHOW_TOAST;
						message.obj = new ToastMessage("IMD文件[" + FileName + "]命名错误，已自动更改.");
						m3eActivity.handler.sendMessage(message);
                    }
                    else
                    {
                        // The external storage root is cut from the front of the path, so the
                        // message shows a shorter path.
                        String RealFileShow = FileH.getUserDirectory().replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "") + FileDir + "/" + FileName;
						Message message = new Message();
						message.what = Behaviour.HANDLE_SHOW_MESSAGEBOX;
						message.obj = new DialogMessage("蓝猫工作室DIY提示", "IMD文件 [ " + RealFileShow + " ]不存在,\n无法正常游戏, 请检查IMD文件与当前的游戏模式与难度.", "确定");
						m3eActivity.handler.sendMessage(message);
                    }
                }
            }
        }
        return true;
    }
    
    public static void Init()
    {
        // This requires m3eActivity.s_m3eActivity to be set, and it opens the private preference
        // file named "SelteLio".
        Config = m3eActivity.s_m3eActivity.getSharedPreferences("SelteLio", Context.MODE_PRIVATE);
		// The frame type defaults to 0 when nothing has been stored.
		PadFrame.UsingPadFrame = Config.getInt("iOSFrameType", 0);
		DisableDownload = Config.getBoolean("DisableDownload", true);
    }
    
    public static void copyBigData(String assetsFileName, String Output) throws IOException
	{
		// FileOutputStream truncates an existing file at Output before copying starts.
		OutputStream myOutput = new FileOutputStream(Output);
		InputStream myInput = m3eActivity.s_m3eActivity.getAssets().open(assetsFileName);
		byte[] buffer = new byte[1024];
		int length = myInput.read(buffer);
        
		// The copy runs in 1024-byte chunks and stops when read returns -1 at the end of the
		// asset.
		while (length > 0)
		{
			myOutput.write(buffer, 0, length);
			length = myInput.read(buffer);
		}
        
		myOutput.flush();
		myInput.close();
		myOutput.close();
	}
}
