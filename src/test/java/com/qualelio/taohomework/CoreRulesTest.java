/*
 * Checks of shared helpers, run without opening any screen: JsonResponseHandler's split on status,
 * AppUtils' error toast, HashDiskCache's mapping from url to file, ImageLoader's file handling and
 * the two encodePassword methods.
 */
package com.qualelio.taohomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.CommonUtils;
import com.qualelio.taohomework.util.DeviceUtil;
import com.qualelio.taohomework.util.ImageLoader;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** The rules under every screen: replies split on status, error messages shown, cached files, passwords. */
public class CoreRulesTest extends AppTestBase {

	/** Status 0 is a success with the reply; any other status, or no JSON at all, is a failure. */
	@Test
	public void replyIsSplitOnStatus() {
		final StringBuilder seen = new StringBuilder();
		JsonResponseHandler handler = new JsonResponseHandler() {
			@Override
			protected void onSuccess(String response) {
				seen.append("ok:").append(response).append(';');
			}

			@Override
			protected void onFailure() {
				seen.append("fail;");
			}
		};
		// Three replies, three calls: the status-0 one reaches onSuccess with its raw text, while
		// the 404 one and the non-JSON one both reach onFailure, giving the string asserted below.
		handler.onResponse("{\"status\":0,\"info\":1}");
		handler.onResponse("{\"status\":404,\"msg\":\"网络不给力\"}");
		handler.onResponse("<html>");
		assertEquals("ok:{\"status\":0,\"info\":1};fail;fail;", seen.toString());
	}

	/** A reply with a non-zero status shows its msg; a good reply shows nothing. */
	@Test
	public void failedReplyShowsItsMessage() {
		AppUtils.showMessageIfHasError(app(), "{\"status\":0,\"msg\":\"成功\"}");
		// Relies on no toast having been shown yet in this test.
		assertNull(toast());
		AppUtils.showMessageIfHasError(app(), "{\"status\":404,\"msg\":\"网络不给力\"}");
		assertEquals("网络不给力", toast());
	}

	/** Each url has its own file, the same on every call, in a folder that exists; clear empties it. */
	@Test
	public void diskCacheMapsUrlsToFiles() throws Exception {
		HashDiskCache cache = new HashDiskCache();
		File a = cache.getFile("http://res.homework.example/a.jpg");
		assertTrue(a.getParentFile().isDirectory());
		// A second instance maps the url to the same file, so the name depends on the url alone,
		// not on the instance.
		assertEquals(a, new HashDiskCache().getFile("http://res.homework.example/a.jpg"));
		assertNotEquals(a, cache.getFile("http://res.homework.example/b.jpg"));
		assertEquals(a.getPath(), cache.keyToPath("http://res.homework.example/a.jpg"));
		assertEquals(a.getParent(), cache.getCacheDirPath());
		// Creates an empty file so clear has something to delete.
		new FileOutputStream(a).close();
		cache.clear();
		assertFalse(a.exists());
		// After clear, getFile still hands back a path whose folder exists.
		assertTrue(cache.getFile("http://res.homework.example/a.jpg").getParentFile().isDirectory());
	}

	/** Decoding a cached picture closes the files it opens. */
	@Test
	public void decodingAPictureClosesItsFiles() throws Exception {
		File picture = picture(new File(app().getCacheDir(), "decode.jpg"));
		// Counts this process's open file descriptors; the /proc path exists only on Linux.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 100; i++) {
			assertNotNull(ImageLoader.decodeFile(picture));
		}
		// A slack of 20 absorbs unrelated opens; a leak of one descriptor per decode would add
		// about 100.
		assertTrue(new File("/proc/self/fd").list().length < open + 20);
	}

	/** The password goes out as its MD5 in hex, under both names. */
	@Test
	public void passwordIsSentAsMd5() {
		// The well-known MD5 of "123456", as 32 lowercase hex digits.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", DeviceUtil.encodePassword("123456"));
		assertEquals(DeviceUtil.encodePassword("abc123"), CommonUtils.encodePassword("abc123"));
	}
}
