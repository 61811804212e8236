/*
 * Serves Picasso's loads from the disk cache before the network. A URI may carry a "thumbnail" or
 * "original" prefix: the prefix is stripped to get the real URL, which is also the disk-cache key,
 * and "original" requests also use the shared thumbnailCache and decode at full size. On a miss
 * the body is saved to the disk-cache file and decoded from there.
 */
package com.qualelio.taohomework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.squareup.picasso.Downloader.Response;
import com.squareup.picasso.UrlConnectionDownloader;
import com.qualelio.taohomework.DiskCache;
import com.qualelio.taohomework.HashDiskCache;
import com.qualelio.taohomework.settings.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class ImageDownloader extends UrlConnectionDownloader {
	private DiskCache fileCache;
	private Context mContext;

	public ImageDownloader(Context c) {
		super(c);
		mContext = c;
		fileCache = new HashDiskCache();
	}

	@Override
	public Response load(Uri uri, boolean localCacheOnly) throws IOException {

		boolean isThumbnail = false;
		String filename = uri.toString();
		AppUtils.trace();
		if (filename.startsWith("thumbnail")) {
			isThumbnail = true;
			filename = filename.substring(9);
			Bitmap b = loadCachedFile(filename);
			if (b != null) {
				return new Response(b, true);
			}
		} else if (filename.startsWith("original")) {
			// Also marks the request as prefixed, so the stripped URL is parsed before any
			// download.
			isThumbnail = true;
			filename = filename.substring(8);
			Bitmap b = ImageUtil.thumbnailCache.get(filename);
			if (b != null) {
				return new Response(b, true);
			}
			b = null;
			File f = fileCache.getFile(filename);
			if (f != null && f.exists()) {
				b = ImageUtil.decodeFileOriginal(f);
			}
			if (b != null) {
				ImageUtil.thumbnailCache.put(filename, b);
				return new Response(b, true);
			}
		} else {
			Bitmap b = loadCachedFile(filename);
			if (b != null) {
				return new Response(b, true);
			}
		}

		if (isThumbnail) {
			uri = Uri.parse(filename);
			AppUtils.trace();
			// With text-only mode on, prefixed requests return null instead of reaching the
			// network; unprefixed ones still download.
			if (AppPreferences.isTextOnlyMode(mContext)) {
				return null;
			}
		}

		Response response = super.load(uri, localCacheOnly);
		if (response == null || response.getInputStream() == null) {
			return response;
		}

		// The file for the stripped URL is filled first, so the next load of the same URL is
		// served from disk.
		File f = fileCache.getFile(filename);
		OutputStream os = new FileOutputStream(f);
		AppUtils.copy(response.getInputStream(), os);
		os.close();
		// Cached only if no entry yet exists for the stripped URL. The stream is drained by now,
		// so the full-size picture is decoded from the file.
		if (isThumbnail && (ImageUtil.thumbnailCache.get(filename) == null)) {
			Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
			ImageUtil.thumbnailCache.put(filename, bitmap);
		}

		// The body was drained into the file, so the picture is decoded from there.
		return new Response(loadCachedFile(filename), false);
	}

	private Bitmap loadCachedFile(String name) {
		Bitmap b = null;
		File f = fileCache.getFile(name);
		if (f != null && f.exists()) {
			b = ImageUtil.decodeSampledFile(f);
		}
		return b;
	}
}
