/*
 * Keeps downloads in an "images" folder under the app's cache directory and names each file by the
 * decimal hashCode of its URL; the folder is made again whenever it is missing.
 */
package com.qualelio.taohomework;

import com.qualelio.taohomework.util.FileUtils;

import java.io.File;

/**
 * Downloaded pictures in the app's cache folder, each file named by its URL's hash.
 */
public class HashDiskCache implements DiskCache {

	private File getCacheDir() {
		File dir = new File(TaoHomeworkApplication.getInstance().getCacheDir(), "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	@Override
	public File getFile(String url) {
		// A negative hash gives a name such as "-123"; a null url throws here.
		return new File(getCacheDir(), String.valueOf(url.hashCode()));
	}

	@Override
	public String keyToPath(String url) {
		return getFile(url).getPath();
	}

	public String getCacheDirPath() {
		return getCacheDir().getPath();
	}

	/**
	 * After the delete, the next getFile call recreates the folder through getCacheDir.
	 */
	public void clear() {
		FileUtils.deleteFile(getCacheDirPath());
	}
}
