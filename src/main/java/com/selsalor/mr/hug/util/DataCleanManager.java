/*
 * Deletes cached files and named databases. clearAllCache empties the internal cache folder and,
 * when external storage is mounted, the external one; cleanDatabaseByName hands removal to the
 * Context.
 */
package com.selsalor.mr.hug.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DataCleanManager {

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	public static void cleanDatabaseByName(Context context, String dbName) {
		context.deleteDatabase(dbName);
	}

	/** Empties the folder, keeping the folder itself. */
	private static void deleteDir(File dir) {
		// getExternalCacheDir can return null, which this check absorbs.
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Subfolders are emptied first because File.delete fails on a non-empty folder.
				deleteDir(f);
			}
			f.delete();
		}
	}
}
