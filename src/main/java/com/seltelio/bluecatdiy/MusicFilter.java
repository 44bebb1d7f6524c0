package com.seltelio.bluecatdiy;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the music files of the bgm folder: plain files ending in .mp3, in any case.
 */
public class MusicFilter implements FileFilter {
	@Override
	public boolean accept(File f) {
		return f.isFile() && f.getName().toLowerCase().endsWith(".mp3");
	}
}
