/*
 * Static helpers for saved pages: checking and cleaning file names against one shared set of
 * forbidden characters, building and renaming paths, formatting times and sizes for display, and
 * querying or deleting files on external storage. ILLEGAL_CHARS is the only list read by the name
 * checks, so editing it changes validation, stripping and the joined string together. Path helpers
 * split on the last "/" and the last ".".
 */
package com.uc.addon.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileUtils {
	/**
	 * Mutable and visible to the whole package, so any class here can change the set that
	 * isValidName, stripIllegalChars and joinIllegalChars use.
	 */
	static String[] ILLEGAL_CHARS = { "/", "\\", "?", "*", ":", "<", ">", "|", "\"", "%", "'" };

	public static String joinIllegalChars() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < ILLEGAL_CHARS.length; i++) {
			builder.append(ILLEGAL_CHARS[i]);
		}
		return builder.toString();
	}

	/**
	 * Maps type code 3 to ".mht" and 1 to ".txt"; every other code yields null, which callers must
	 * handle.
	 */
	public static String getExtension(int extType) {
		String ext = null;
		if (extType == 3) {
			ext = ".mht";
		} else if (extType == 1) {
			ext = ".txt";
		}
		return ext;
	}

	public static String formatTime(long time) {
		// A new formatter is built on each call and uses the default time zone and locale; time is
		// in epoch milliseconds.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(time);
		return df.format(date);
	}

	/**
	 * True only when the trimmed name is non-empty and contains none of ILLEGAL_CHARS; null gives
	 * false. For example "page:1" fails on ":", and "  " fails because it is empty after trimming.
	 */
	public static boolean isValidName(String name) {
		boolean res = false;
		if (name != null) {
			String newName = name.trim();
			if (newName.length() != 0) {
				String illegalChar;
				int count = ILLEGAL_CHARS.length;
				int index = 0;
				while (true) {
					if (index >= count) {
						res = true;
						break;
					}
					illegalChar = ILLEGAL_CHARS[index];
					if (newName.contains(illegalChar)) {
						break;
					}
					index += 1;
				}
			}
		}
		return res;
	}

	public static String getSdcardPath() {
		File sdcardDir = null;
		String sdcardState = Environment.getExternalStorageState();
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		// Gives "" rather than null when storage is not mounted.
		return sdcardDir == null ? "" : sdcardDir.toString();
	}

	public static String replaceFileName(String oldPath, String newFileName) {
		// Keeps everything up to the last "/" and the extension from the last "." onward, so
		// "/sdcard/saved/a.mht" with "b" gives "/sdcard/saved/b.mht"; oldPath must contain a ".".
		String ext = oldPath.substring(oldPath.lastIndexOf("."));
		StringBuilder strb = new StringBuilder(oldPath.substring(0, oldPath.lastIndexOf("/") + 1));
		return strb.append(newFileName).append(ext).toString();
	}

	public static String formatFileSize(String filePath) {
		File fl = new File(filePath);
		long fileSize = 0L;
		try {
			fileSize = calcSize(fl);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Thresholds are powers of 1024: 1536 bytes gives 1536/1024 = 1.5, shown as "1.50K". A
		// failed size calculation is reported as 0 bytes.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileSize < 1024) {
			fileSizeString = df.format((double) fileSize) + "B";
		} else if (fileSize < 1048576L) {
			fileSizeString = df.format((double) fileSize / 1024) + "K";
		} else if (fileSize < 1073741824L) {
			fileSizeString = df.format((double) fileSize / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileSize / 1073741824) + "G";
		}
		return fileSizeString;
	}

	public static void deleteFile(String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	public static boolean renameFile(String oldPath, String newPath) {
		boolean res = false;
		if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(newPath)) {
			File oldFile = new File(oldPath);
			File destFile = new File(newPath);
			res = oldFile.renameTo(destFile);
		}
		return res;
	}

	public static String stripIllegalChars(String text) {
		String newText = null;
		if (text == null) {
			newText = null;
		} else {
			newText = text;
			// Removes every occurrence of each forbidden character, so "a/b?c" becomes "abc"; the
			// result may be empty.
			for (String replace : ILLEGAL_CHARS) {
				newText = newText.replace(replace, "");
			}
		}
		return newText;
	}

	/**
	 * Sums file lengths and recurses into subdirectories; a path that is neither a file nor a
	 * directory counts as 0.
	 */
	private static long calcSize(File fl) {
		long size = 0;
		if (fl.isDirectory()) {
			File[] children = fl.listFiles();
			for (int num = 0; num < children.length; num++) {
				if (children[num].isDirectory()) {
					size += calcSize(children[num]);
				} else {
					size += children[num].length();
				}
			}
		} else if (fl.isFile()) {
			size += fl.length();
		}
		return size;
	}

	public static boolean fileExists(String path) {
		String sdcardState = Environment.getExternalStorageState();
		// Any path counts as missing while external storage is unmounted.
		if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		} else {
			File rootFile = new File(path);
			return rootFile.exists();
		}
	}

}
