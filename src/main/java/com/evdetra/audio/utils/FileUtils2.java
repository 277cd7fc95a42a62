package com.evdetra.audio.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Cache-size helpers for the settings screen: size of a folder tree, a readable size text, and
 * deleting a file or a whole folder.
 */
public class FileUtils2 {

	/** Total bytes of all files under dir (0 for a missing one). */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? getDirSize(file) : file.length();
			}
		}
		return size;
	}

	/** 0 gives "0B", 1536 gives "1.50KB", 3145728 gives "3.00MB". */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size <= 0) {
			return "0B";
		} else if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/** Deletes the file, or the folder with everything in it. */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}
}
