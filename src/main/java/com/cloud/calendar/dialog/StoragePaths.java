package com.cloud.calendar.dialog;

import android.graphics.Bitmap;
import android.os.Environment;

import com.android.xylib.util.StreamReader;
import com.cloud.calendar.widget.WidgetStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Files and folders of the app on external storage, all under XyCalendar/. The getters create
 * their folder.
 */
public class StoragePaths {
	private static final String appDirName = "XyCalendar";

	/**
	 * A failed mkdirs is not reported; the path is returned either way.
	 */
	private static String makeDir(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		return path;
	}

	/**
	 * The app folder, without a trailing separator; local .xys archives are looked for here.
	 */
	public static String getAppDir() {
		return makeDir(Environment.getExternalStorageDirectory().getPath() + File.separator + appDirName);
	}

	/**
	 * Folder holding one sub-folder per installed skin, without a trailing separator.
	 */
	public static String getSkinBaseDir() {
		return makeDir(getAppDir() + File.separator + "skins");
	}

	/**
	 * The same folder with a trailing separator, so a skin folder name can be appended directly.
	 */
	public static String getSkinDir() {
		return getSkinBaseDir() + File.separator;
	}

	public static String getBmpCacheDir() {
		return makeDir(getAppDir() + File.separator + "cache");
	}

	/**
	 * Unlike the cache folder, this ends with a separator.
	 */
	public static String getCrashDir() {
		return makeDir(getAppDir() + File.separator + "crash") + File.separator;
	}

	public static File getRecAdvtFile() {
		return new File(getAppDir(), "rec_advt.xml");
	}

	public static File getRecSkinFile() {
		return new File(getAppDir(), "rec_skin.xml");
	}

	/**
	 * Holds the version of the last fetched advert list.
	 */
	public static File getSkinFile() {
		return new File(getAppDir(), "rec_advt_version.txt");
	}

	public static void writeRecAdvt(String content) {
		writeText(getRecAdvtFile(), content);
	}

	public static void writeRecSkinFile(String content) {
		writeText(getRecSkinFile(), content);
	}

	public static void writeSkinFile(String content) {
		writeText(getSkinFile(), content);
	}

	/**
	 * Reads the whole stream as text (StreamReader: newlines dropped) and closes it.
	 */
	public static String readStream(InputStream in) throws IOException {
		// The stream is closed even when reading throws.
		try {
			return StreamReader.readToString(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Where a recommended skin is downloaded to; outside the app folder, so it is not listed as an
	 * uninstalled skin.
	 */
	public static String getRecSkinTmpPath(String name) {
		// For example, name "blue" gives XyCalendar/download/blue.tmp under external storage.
		return makeDir(getAppDir() + File.separator + "download") + File.separator + name + ".tmp";
	}

	public static void deleteRecursively(String path) {
		deleteRecursively(new File(path));
	}

	private static void deleteRecursively(File file) {
		// listFiles is null for a plain file or an unreadable folder, which is then deleted
		// directly.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		// Children go first because only an empty folder can be deleted; a failed delete is not
		// reported.
		file.delete();
	}

	public static String getWidgetCachePath(WidgetStyle style) {
		// The file is named after the style's toString, with .png added, in the widget folder.
		return makeDir(getAppDir() + File.separator + "widget") + File.separator + style.toString() + ".png";
	}

	public static void saveBitmap(Bitmap bitmap, WidgetStyle style) throws IOException {
		FileOutputStream out = new FileOutputStream(getWidgetCachePath(style));
		try {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Write failures are dropped: the files are caches that are fetched again.
	 */
	private static void writeText(File file, String content) {
		Writer writer = null;
		try {
			// Replaces the whole file with the content in UTF-8.
			writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write(content);
		} catch (IOException e) {
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
