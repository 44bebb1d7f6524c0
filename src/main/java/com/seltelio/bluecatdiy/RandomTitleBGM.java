/*
 * Chooses the title music path: a random file from the user directory's bgm folder filtered by
 * MusicFilter, avoiding the song stored in FileUtil.Config as last played. If the folder is
 * absent, empty or unreadable it falls back to the relative path song/title_bgm.mp3. getBGMFile
 * caches the choice in BGMFile.
 */
package com.seltelio.bluecatdiy;

import android.content.SharedPreferences;

import com.tencent.game.helper.m3eFileHelper;

import java.io.File;

public class RandomTitleBGM {
	public static String BGMFile = null;

	public static void randomBGMFile() {
		try {
			m3eFileHelper m = m3eFileHelper.getInstance();
			String LastRecord = GetLastSong();
			File dir = new File(m.getUserDirectory() + "bgm/");
			if (dir.exists() && dir.isDirectory()) {
				MusicFilter filter = new MusicFilter();
				File[] BGMList = dir.listFiles(filter);
				if (BGMList.length != 0) {
					// Avoid repeating the last song when there is a choice
					do {
						// Math.random is below 1, so the index stays in range, e.g. 0.99 * 3
						// truncates to 2.
						int index = (int) (Math.random() * BGMList.length);
						BGMFile = BGMList[index].getPath();
					} while (BGMList.length > 1 && BGMFile.equals(LastRecord));
					SaveCurSong();
				} else {
					BGMFile = "song/title_bgm.mp3";
					ClearLastSong();
				}
			} else {
				ClearLastSong();
				BGMFile = "song/title_bgm.mp3";
			}
		} catch (Exception e) {
			BGMFile = "song/title_bgm.mp3";
			e.printStackTrace();
		}
	}

	public static void SaveCurSong() {
		SharedPreferences.Editor editor = FileUtil.Config.edit();
		editor.putString("BGM_LastSong", BGMFile);
		editor.commit();
	}

	public static String GetLastSong() {
		return FileUtil.Config.getString("BGM_LastSong", "");
	}

	public static void ClearLastSong() {
		SharedPreferences.Editor editor = FileUtil.Config.edit();
		editor.remove("BGM_LastSong");
		editor.commit();
	}

	public static String getBGMFile() {
		// Picks again only when nothing is chosen or an absolute path has vanished; the relative
		// fallback never starts with "/" and is kept as is.
		if (BGMFile == null
				|| (BGMFile.startsWith("/") && m3eFileHelper.getInstance()
						.isExistFile(BGMFile) == false)) {
			randomBGMFile();
		}
		return BGMFile;
	}
}
