package com.tencent.game.helper;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the game's file helper (the host, not rebuilt): only the members the add-on calls.
 */
public class m3eFileHelper {
	private static final m3eFileHelper instance = new m3eFileHelper();

	public String pathName;

	public static m3eFileHelper getInstance() {
		return instance;
	}

	public String getUserDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + pathName + "/";
	}

	public String getResDirectory() {
		return getUserDirectory() + "res";
	}

	public String getNomediaDirectory() {
		File dir = new File(getUserDirectory() + ".nomedia");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	public boolean isExistFile(String path) {
		return new File(path).exists();
	}
}
