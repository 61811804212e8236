/*
 * Static helpers that build API request addresses, read the channel from manifest meta-data, map
 * grades to names, and give the external picture folder with its two fixed photo files.
 */
package com.qualelio.taohomework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.qualelio.taohomework.model.TaoHomework;

import java.io.File;

/**
 * App-wide constants: debug flags, the API address, the channel, grade names and picture files.
 */
public final class TzyConstants {

	/** When true the lottery button always shows and its state is not asked from the server. */
	public static boolean debug = false;
	/**
	 * Copied from debug once, when the class loads; later changes to debug do not reach it.
	 */
	public static boolean ALWAYS_SHOW_LOTTERY_BUTTON = debug;

	private static final String API_URL = "http://api.homework.example";

	public enum Grade {
		all, primary, middleOne, middleTwo, middleThree, highOne, highTwo, highThree;

		public int getValue() {
			// The number is the declaration position, so all is 0, primary is 1 and highThree is
			// 7; reordering the constants changes every value.
			return ordinal();
		}
	}

	public enum Subject {
		all, yw, sx, yy, ls, dl, zz, sw, wl, hx;

		public int getValue() {
			// Also the ordinal: all is 0 and hx is 9.
			return ordinal();
		}
	}

	public static String buildApiUrl(String method) {
		// Gives API_URL, then "?method=", then the name; any extra parameters must be joined on
		// with "&".
		return API_URL + "?method=" + method;
	}

	public static String getMethodUrl(String method) {
		return buildApiUrl(method);
	}

	/** The manifest's meta-data CHANNEL_ID. */
	public static String getChannelId() {
		Context context = TaoHomeworkApplication.getInstance();
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing key gives the text "null" through String.valueOf.
			return String.valueOf(appInfo.metaData.get("CHANNEL_ID"));
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name gives the empty string.
			return "";
		}
	}

	public static String getGradeName(int grade) {
		return TaoHomework.getGradeString(grade);
	}

	/** The folder of the photo taken and of its cropped copy. */
	public static File getImagesDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tzy");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getTempImageFile() {
		// The names are fixed, so each new photo and each new crop overwrites the last one.
		return new File(getImagesDir(), "tzy_temp.jpg");
	}

	public static File getCropImageFile() {
		return new File(getImagesDir(), "tzy_crop.jpg");
	}
}
