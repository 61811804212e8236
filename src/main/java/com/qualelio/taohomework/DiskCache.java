/*
 * Maps a URL to its file in a cache folder, and keyToPath gives that file's path as text.
 */
package com.qualelio.taohomework;

import java.io.File;

/**
 * A folder of downloaded files, one file per URL.
 */
public interface DiskCache {
	/** The file for the url (it may not exist yet); its folder exists. */
	File getFile(String url);

	String keyToPath(String url);
}
