package com.qualelio.taohomework.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.qualelio.taohomework.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 网络访问辅助类。提供单例的网络客户端，并提供便捷方法以访问网络。
 */
public final class HttpClientHelper {

	/**
	 * Both clients are created lazily and then shared by every request in the process.
	 */
	private static AsyncHttpClient asyncClient = null;
	private static SyncHttpClient syncClient = null;

	/**
	 * Synchronized on the class so that concurrent first calls create only one client.
	 */
	private synchronized static AsyncHttpClient getAsyncClient() {
		if (asyncClient == null) {
            asyncClient = new AsyncHttpClient();
            // 设置超时，毫秒单位。
			asyncClient.setTimeout(10 * 1000);
		}
		// The timeout is 10 * 1000 ms, which is 10 seconds.
		return asyncClient;
	}

	private synchronized static SyncHttpClient getSyncClient() {
		if (syncClient == null) {
            syncClient = new SyncHttpClient();
            // 设置超时，毫秒单位。
            syncClient.setTimeout(10 * 1000);
        }
		return syncClient;
	}

	/**
	 * 异步GET请求。
	 * 
	 * @param url
	 * @param params
	 * @param context
	 * @param callback
	 * @param showError 为true时，请求失败的结果也交给AppUtils.showMessageIfHasError。
	 */
    public static RequestHandle get(String url, Map params, Context context,
                                    StringCallback callback, boolean showError){
		AppUtils.logDebug();
        AsyncHttpClient client = getAsyncClient();
		// Each call installs a new PersistentCookieStore on the shared client, so cookies are read
		// from and saved to storage tied to this context.
		client.setCookieStore(new PersistentCookieStore(context));
		
		RequestParams requestParams = new RequestParams();

		// A null map sends no parameters. Keys and values must be Strings, or the casts below
		// throw ClassCastException.
		if (params != null) {
			Set<Entry> entrySet = params.entrySet();
			Iterator iter = entrySet.iterator();
			while (iter.hasNext()) {
				Entry en = (Entry)iter.next();
				requestParams.put((String)en.getKey(), (String)en.getValue());
			}
		}

		// When showError is false, only the failure reply shows no message. A successful body's
		// message is always shown.
		return client.get(url, requestParams, new GetResponseHandler(url, callback, context, showError));
	}

    /**
     * This overload also shows the message of a failure reply.
     */
    public static RequestHandle get(String url, Map params, Context context, StringCallback callback) {
		return get(url, params, context, callback, true);
	}

    // 同步方法
	public static RequestHandle syncGet(String url, Map params, Context context,
            StringCallback callback) {
		AppUtils.logDebug();
		// SyncHttpClient runs the request on the calling thread, so this call blocks until the
		// callback has run. Keep it off the UI thread.
		SyncHttpClient client = getSyncClient();
		client.setCookieStore(new PersistentCookieStore(context));

		RequestParams requestParams = new RequestParams();

		if (params != null) {
			Set<Entry> entrySet = params.entrySet();
			Iterator iter = entrySet.iterator();
			while (iter.hasNext()) {
				Entry en = (Entry) iter.next();
				requestParams.put((String) en.getKey(), (String) en.getValue());
			}
		}

		// No message is shown here. Network and decoding failures both deliver the same 404 JSON.
		return client.get(url, requestParams, new CallbackResponseHandler(callback));
	}

	/**
	 * 上传图片。
	 * 
	 * @param url
	 * @param params
	 * @param bm
	 * @param context
	 * @param callback
	 */
    public static RequestHandle postWithImage(String url, Map params, Bitmap bm,
            Context context, StringCallback callback) {
		AsyncHttpClient client = getAsyncClient();
		client.setCookieStore(new PersistentCookieStore(context));
		
		RequestParams requestParams = new RequestParams();

		if (params != null) {
			Set<Entry> entrySet = params.entrySet();
			Iterator iter = entrySet.iterator();
			while (iter.hasNext()) {
				Entry en = (Entry)iter.next();
				requestParams.put((String)en.getKey(), (String)en.getValue());
			}
		}
		
		ByteArrayOutputStream bos = null;
		ByteArrayInputStream inputStream = null;
		// A null bitmap sends a plain form with no file part. Otherwise the image is re-encoded as
		// JPEG at quality 50.
		if (bm != null) {
			bos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
			inputStream = new ByteArrayInputStream(bos.toByteArray());
		}
		if (inputStream != null) {
			// The server receives the image in the part named "file" with this fixed file name.
			requestParams.put("file", inputStream, "tzy_crop.jpg");
		}
		
		return client.post(url, requestParams, new PostResponseHandler(
				callback, context));
	}

    public static RequestHandle post(String url, Map params, Context context,
                                     StringCallback callback) {
		AsyncHttpClient client = getAsyncClient();
		client.setCookieStore(new PersistentCookieStore(context));

		RequestParams requestParams = new RequestParams();

		if (params != null) {
			Set<Map.Entry> entrySet = params.entrySet(); // 返回的是一个Set类实例
			Iterator iter = entrySet.iterator(); // 使用Iterator遍历
			while (iter.hasNext()) {
				Entry en = (Entry) iter.next();
				requestParams.put((String) en.getKey(), (String) en.getValue());
			}
		}
		// The message of a successful or failed reply is shown after the callback has run.
		return client.post(url, requestParams, new PostResponseHandler(callback,
				context));
	}

	/**
	 * 异步POST请求。
	 *
     * @param url      请求地址
     * @param params   请求参数
     * @param context  用于保存cookie的上下文
     * @param callback 请求回调
	 */
    public static RequestHandle postQuiet(String url, Map params, Context context,
            StringCallback callback) {
		AsyncHttpClient client = getAsyncClient();
		client.setCookieStore(new PersistentCookieStore(context));
		
		RequestParams requestParams = new RequestParams();

		if (params != null) {
			/**
			 * 返回的是一个Set类实例
			 */
            Set<Map.Entry> entrySet = params.entrySet();
			/**
			 * 使用Iterator遍历
			 */
			Iterator iter = entrySet.iterator();
			while (iter.hasNext()) {
				Entry en = (Entry)iter.next();
				requestParams.put((String)en.getKey(), (String)en.getValue());
			}
		}
		
		// Uses the same parameter handling as post. The handler delivers the reply and shows its
		// message the same way.
		return client.post(url, requestParams, new PostResponseHandler(callback, context));
	}
}
