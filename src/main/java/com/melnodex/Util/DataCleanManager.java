/*
 * Measures and empties the internal cache folder and, only while external storage is mounted, the
 * external one, walking each folder recursively.
 */
package com.melnodex.Util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and removal of the app's cache folders (internal and external cache).
 */
public class DataCleanManager
{
	/** The size of both cache folders, e.g. "0 k", "12.5 k", "3.2 M". */
	public static String getTotalCacheSize(Context context)
	{
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	/** Deletes the content of both cache folders. */
	public static void clearAllCache(Context context)
	{
		deleteDir(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			deleteDir(context.getExternalCacheDir());
		}
	}

	private static boolean deleteDir(File dir)
	{
		// getExternalCacheDir can return null; that folder then counts as deleted.
		if (dir == null)
		{
			return true;
		}
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			// Children go first because a folder must be empty before it can be deleted. Their
			// results are ignored, and the cache folder itself is removed last.
			if (children != null)
			{
				for (String child : children)
				{
					deleteDir(new File(dir, child));
				}
			}
		}
		return dir.delete();
	}

	private static long getFolderSize(File file)
	{
		// A null or missing folder counts as 0 bytes, and a null listFiles result (an IO error)
		// also adds nothing.
		if (file == null || !file.exists())
		{
			return 0;
		}
		if (!file.isDirectory())
		{
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null)
		{
			for (File f : files)
			{
				size += getFolderSize(f);
			}
		}
		return size;
	}

	private static String getFormatSize(long size)
	{
		DecimalFormat format = new DecimalFormat("0.##");
		double kb = size / 1024.0;
		if (kb < 1024)
		{
			// For example, 1536 bytes gives "1.5 k" and 10 bytes gives "0.01 k", while 5,242,880
			// bytes is 5120 KB and so goes on to "5 M".
			return size == 0 ? "0 k" : format.format(kb) + " k";
		}
		double mb = kb / 1024.0;
		if (mb < 1024)
		{
			return format.format(mb) + " M";
		}
		return format.format(mb / 1024.0) + " G";
	}
}
