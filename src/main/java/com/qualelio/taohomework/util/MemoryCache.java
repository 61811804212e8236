package com.qualelio.taohomework.util;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmap cache with a byte budget. Once over budget it evicts the least recently used entries.
 */
public final class MemoryCache {
	// 强引用的cache
	private Map cache = Collections.synchronizedMap(
	// 设置初始化大小100, Factor大小在1.5， 自动扩展的策略
			new LinkedHashMap(100, 1.5f, true));

	// 当前的Size和最大的Size
	private long currentSize = 0;
	/**
	 * Both constructors overwrite this value.
	 */
	private long maxSize = 1000000; // 最大的内存设置成1M

	/**
	 * 构造函数.
	 */
	public MemoryCache() {
		// 使用了1/10的可用内存
		maxSize = Runtime.getRuntime().maxMemory() / 10;
	}
	
	/**
	 * The flag's value is ignored; only the overload matters. Example: a 256 MB heap gives about
	 * 76.8 MB here, against 25.6 MB for the default constructor.
	 */
	public MemoryCache(byte flag) {
		// 使用了3/10的可用内存
		maxSize = (long) (Runtime.getRuntime().maxMemory() * 0.3f);
	}
	

	/**
	 * 尝试过去一张图片.
	 * 
	 * @param url
	 *            图片的地址
	 * @return 如果存在就返回图片，否则就返回null
	 */
	public final Bitmap get(String url) {
		Bitmap result = null;
		try {
			if (cache.containsKey(url)) {
				// With an access-ordered LinkedHashMap, get marks the entry as most recently used.
				result = (Bitmap) cache.get(url);
			}
		} catch (NullPointerException ex) {
			result = null;
		}
		return result;
	}

	/**
	 * 设置图片存储.
	 * 
	 * @param url
	 *            图片的地址
	 * @param bitmap
	 *            图片val
	 */
	public final void put(String url, Bitmap bitmap) {
		try {
			// The old size is subtracted before a replace, so currentSize stays the sum of the
			// stored sizes.
			if (cache.containsKey(url)) {
				currentSize -= sizeOf((Bitmap) cache.get(url));
			}
			cache.put(url, bitmap);
			currentSize += sizeOf(bitmap);

			if (currentSize <= maxSize) {
				return;
			}
			// Iteration starts at the least recently used entry. A bitmap bigger than the whole
			// budget is itself evicted.
			Iterator iter = cache.entrySet().iterator();
			// least recently accessed item will be the first one iterated
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				currentSize -= sizeOf((Bitmap) entry.getValue());
				iter.remove();
				if (currentSize <= maxSize) {
					break;
				}
			}
		} catch (Throwable th) {
			AppUtils.trace();
		}
	}

	/**
	 * 获取应占内存的大小.
	 * 
	 * @param bitmap
	 *            Bitmap
	 * @return 所占内存大小
	 */
	private static long sizeOf(Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		}
		// Bytes of pixel data. Example: 100x100 ARGB_8888 is 400 * 100 = 40000. Null counts as 0.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
