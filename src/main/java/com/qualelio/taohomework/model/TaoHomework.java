/*
 * Holds app-wide state in a lazily created singleton and offers static helpers for networking,
 * sharing, images and local picture files. The state includes the profile, the message list,
 * question and answer strings, unread-message flags and counts, and UI Handlers, and is stored
 * only as callers set it. Each network helper copies a parameter map into RequestParams and may
 * attach a JPEG bitmap or a file under the part name "file". It sends the request through one of
 * two shared clients and passes the UTF-8 body to a CommonResponse. On failure it passes a fixed
 * JSON string with status 404, so callers parse one format for both outcomes.
 */
package com.qualelio.taohomework.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.share.QuestionShareCallback;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.Header;

/**
 * Callers reach the state only through getInstance, so all screens read and write the same fields
 * until deleteInstance drops the object.
 */
public class TaoHomework {
	/**
	 * Stays null until the first getInstance call, and becomes null again after deleteInstance.
	 */
	private static TaoHomework mTaoHomework;
	/**
	 * Every asynchronous helper reuses this one client, so setting a cookie store on it changes
	 * the store for all later requests, not just the current one.
	 */
	private static final AsyncHttpClient sAsyncClient = new AsyncHttpClient();
	/**
	 * Used only by fetchData, whose requests block the calling thread instead of returning at
	 * once.
	 */
	private static final SyncHttpClient sSyncClient = new SyncHttpClient();
	private MyInfo mMyInfo;
	private MsgList mMsgList;
	private String mQuestions;
	private String mAnswers;
	/**
	 * These unread flags and counts are plain storage: nothing in this class updates them, so they
	 * hold whatever a caller last set.
	 */
	private boolean has_user_msg = false;
	private boolean has_sys_msg = false;
	private int user_msg_count;
	private int sys_msg_count;
	/**
	 * Defaults to false, and only setAskFlag changes it.
	 */
	private boolean askFlag = false;
	private File picDirectory;

	private boolean myQuestionActivityBeCreated = false;
	private boolean hasbeCreatedWhenView = false;

	/**
	 * Screens register their Handlers here so that other code can post messages to them through
	 * the singleton; a getter returns null until its setter has run.
	 */
	private Handler myCenterHandler;
	private Handler myMsgHandler;
	private Handler tabHandler;

	/**
	 * Creates the instance on first use and returns the same object afterwards.
	 */
	public static TaoHomework getInstance() {
		if (mTaoHomework == null) {
			mTaoHomework = new TaoHomework();
		}
		return mTaoHomework;
	}

	/**
	 * After this, the next getInstance builds a fresh object with default field values, so every
	 * cached profile, list, flag and Handler is gone.
	 */
	public static void deleteInstance() {
		if (mTaoHomework != null) {
			mTaoHomework = null;
		}
	}

	public MyInfo getmMyInfo() {
		return mMyInfo;
	}

	public void setmMyInfo(MyInfo mMyInfo) {
		this.mMyInfo = mMyInfo;
	}

	/**
	 * Maps grade codes 0 to 7 to their labels, for example 3 gives "初二"; any other value falls
	 * through the switch and returns the empty string.
	 */
	public static String getGradeString(int grade) {
		String gradeString = "";
		switch (grade) {
			case 0 :
				gradeString = "全部";
				break;
			case 1 :
				gradeString = "小学";
				break;
			case 2 :
				gradeString = "初一";
				break;
			case 3 :
				gradeString = "初二";
				break;
			case 4 :
				gradeString = "初三";
				break;
			case 5 :
				gradeString = "高一";
				break;
			case 6 :
				gradeString = "高二";
				break;
			case 7 :
				gradeString = "高三";
				break;
		}
		return gradeString;
	}

	/**
	 * Posts only the image and no other form fields, with the bitmap compressed to JPEG at quality
	 * 60; with a null bitmap, the request goes out with empty parameters.
	 */
	public void uploadImg(Bitmap bitmap, String url, final Context context,
			final CommonResponse commonResponse) {
		InputStream inputStream = null;
		if (bitmap != null) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60,
					byteArrayOutputStream);
			inputStream = new ByteArrayInputStream(
					byteArrayOutputStream.toByteArray());
		}

		AsyncHttpClient client = sAsyncClient;
		// A new cookie store is built from the context on every call, so cookies the server sets
		// are kept on disk and sent with the next request.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		RequestParams rp = new RequestParams();

		if (inputStream != null) {
			// The upload name is always "tzy_crop.jpg", whatever the image actually is.
			rp.put("file", inputStream, "tzy_crop.jpg");
		}
		final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					// Unlike the postDatasToNet variants, an encoding failure here only prints the
					// stack trace and never calls commonResponse.
					String response = new String(responseBody, "UTF8");
					commonResponse.response(response);
					// The callback gets the body first, and only then does AppUtils inspect the
					// same string for an error message to show.
					AppUtils.showMessageIfHasError(context, response);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Every failure, including an HTTP error status, becomes this same JSON, so the
				// real status code and body are discarded.
				String result = "{\"status\":404,\"msg\":\"网络不给力\"}";
				commonResponse.response(result);
				AppUtils.showMessageIfHasError(context, result);
			}
		};
		client.post(url, rp, handler);
	}

	/**
	 * Sends the form fields plus an optional bitmap, which is compressed to JPEG at quality 50, a
	 * little lower than in uploadImg.
	 */
	public static void postDatasToNet(String url, Map<String, String> params,
			Bitmap bitmap, final Context context,
			final CommonResponse commonResponse) {

		AsyncHttpClient client = sAsyncClient;
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		RequestParams rp = new RequestParams();

		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				rp.put(entry.getKey(), entry.getValue());
			}
		}
		InputStream inputStream = null;
		if (bitmap != null) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50,
					byteArrayOutputStream);
			inputStream = new ByteArrayInputStream(
					byteArrayOutputStream.toByteArray());
		}

		if (inputStream != null) {
			rp.put("file", inputStream, "tzy_crop.jpg");
		}

		final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String response = new String(responseBody, "UTF8");
					commonResponse.response(response);
					AppUtils.showMessageIfHasError(context, response);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					// If decoding fails, the caller still gets a reply, here a JSON string with
					// status 1001, so it can tell this case apart from a network failure (404).
					commonResponse.response("{\"status\":1001}");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String result = "{\"status\":404,\"msg\":\"网络不给力\"}";
				commonResponse.response(result);
				AppUtils.showMessageIfHasError(context, result);
			}
		};
		client.post(url, rp, handler);
	}

	/**
	 * Same as the bitmap variant but sends form fields only.
	 */
	public static void postDatasToNet(String url, Map<String, String> params,
			final Context context, final CommonResponse commonResponse) {

		AsyncHttpClient client = sAsyncClient;
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		RequestParams rp = new RequestParams();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				rp.put(entry.getKey(), entry.getValue());
			}
		}
		final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String response = new String(responseBody, "UTF8");
					commonResponse.response(response);
					AppUtils.showMessageIfHasError(context, response);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					commonResponse.response("{\"status\":1001}");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String result = "{\"status\":404,\"msg\":\"网络不给力\"}";
				commonResponse.response(result);
				AppUtils.showMessageIfHasError(context, result);
			}
		};
		client.post(url, rp, handler);
	}

	/**
	 * Streams the file directly rather than re-encoding it; if the file is null, missing or cannot
	 * be opened, the request is still sent, just without a "file" part.
	 */
	public static void postDatasToNet(String url, Map<String, String> params,
			File file, final Context context,
			final CommonResponse commonResponse) {

		AsyncHttpClient client = sAsyncClient;
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		RequestParams rp = new RequestParams();

		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				rp.put(entry.getKey(), entry.getValue());
			}
		}

		InputStream inputStream = null;
		if (file != null && file.exists()) {
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (inputStream != null) {
			rp.put("file", inputStream, "tzy_crop.jpg");
		}

		final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String response = new String(responseBody, "UTF8");
					commonResponse.response(response);
					AppUtils.showMessageIfHasError(context, response);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					commonResponse.response("{\"status\":1001}");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String result = "{\"status\":404,\"msg\":\"网络不给力\"}";
				commonResponse.response(result);
				AppUtils.showMessageIfHasError(context, result);
			}
		};
		client.post(url, rp, handler);
	}

	/**
	 * Sends a GET request with the parameters encoded into the query string. showError only
	 * affects the failure path: on success, AppUtils always checks the body for an error message.
	 */
	public static void getDatasFromNet(String url,
			Map<String, String> params, final Context context,
			final CommonResponse commonResponse, final boolean showError) {

		AppUtils.logDebug();
		AsyncHttpClient client = sAsyncClient;
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		RequestParams rp = new RequestParams();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				rp.put(entry.getKey(), entry.getValue());
			}
		}
		final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String response = new String(responseBody, "UTF8");
					commonResponse.response(response);
					AppUtils.showMessageIfHasError(context, response);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String result = "{\"status\":404,\"msg\":\"网络不给力\"}";
				commonResponse.response(result);
				if (showError) {
					AppUtils.showMessageIfHasError(context, result);
				}
			}
		};
		client.get(url, rp, handler);
	}

	/**
	 * Same GET call with error display turned on.
	 */
	public static void getDatasFromNet(String url,
			Map<String, String> params, final Context context,
			final CommonResponse commonResponse) {
		getDatasFromNet(url, params, context, commonResponse, true);
	}

	/**
	 * Runs a GET on the synchronous client, so client.get returns only after one of the handler
	 * methods has run. It blocks the calling thread, and Android forbids network on the main
	 * thread, so call it from a background thread. No error message is shown here: both an
	 * encoding failure and a network failure reach the caller through fail().
	 */
	public static void fetchData(String url, Map<String, String> params,
			final Context context, final CommonResponse response) {

		AppUtils.logDebug();

		SyncHttpClient client = sSyncClient;
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		RequestParams rp = new RequestParams();

		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				rp.put(entry.getKey(), entry.getValue());
			}
		}
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String result = new String(responseBody, "UTF8");
					response.response(result);
				} catch (UnsupportedEncodingException e) {
					AppUtils.logDebug();
					fail();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				fail();
			}

			// Keeps the failure reply identical to the one the asynchronous helpers send.
			private void fail() {
				String result = "{\"status\":404,\"msg\":\"网络不给力\"}";

				response.response(result);
			}
		};
		client.get(url, rp, handler);
	}

	/**
	 * Rebuilds the path under the public Pictures directory on each call, creates it if missing
	 * and caches it in the field. The result of mkdirs is not checked, so the directory may still
	 * not exist.
	 */
	public File getPicDirectory() {
		picDirectory = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				+ File.separator + "tzy");
		if (!picDirectory.exists()) {
			picDirectory.mkdirs();
		}
		return picDirectory;
	}

	/**
	 * Writes the bitmap at full JPEG quality (100) and replaces any existing content of the file;
	 * exceptions are printed and not passed to the caller.
	 */
	public static void bitmap2file(Bitmap bitmap, File file) {
		try {
			OutputStream outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a share sheet whose text and link both point to the question's share page. The
	 * picture path decides which customize callback is used. Because "".equals(null) is false, the
	 * null check still catches a null path.
	 */
	public static void showShare(Activity context, String subject,
			String questionId, String sharePicPath) {
		OnekeyShare oks = new OnekeyShare();
		oks.setText("我有一道\"" + subject
				+ "\"题不会做，你能来帮帮我嘛？点击查看：" + "http://api.homework.example/?method=zuoye.common.share&q_id="
				+ questionId);
		// without a picture URL the local picture is shared instead
		if ("".equals(sharePicPath) || sharePicPath == null) {
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeLocalPic());
		} else {
			oks.setImageUrl(sharePicPath);
			oks.setShareContentCustomizeCallback(new QuestionShareCallback(subject, questionId));
		}

		// The title, link and result callback are set after the picture branch, so they apply in
		// both cases.
		oks.setTitle("问作业");
		oks.setUrl("http://api.homework.example/?method=zuoye.common.share&q_id="
				+ questionId);

		oks.setCallback(new OneKeyShareCallback(context));
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Shares a fixed recommendation text; the platform-specific content comes from
	 * ShareContentCustomizeApp, and localPicPath is not read.
	 */
	public static void showShareApp(Activity context, String localPicPath) {
		OnekeyShare oks = new OnekeyShare();
		oks.setText("刚才发现了一个做作业的神器，有人帮忙解题，超级好用，叫\"问作业\"，你也赶快来试试吧！下载链接：http://www.homework.example/app/d");

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeApp());

		oks.setCallback(new OneKeyShareCallback(context));
		// 启动分享GUI
		oks.show(context);
	}
	public MsgList getmMsgList() {
		return mMsgList;
	}

	public void setmMsgList(MsgList mMsgList) {
		this.mMsgList = mMsgList;
	}

	public String getmQuestions() {
		return mQuestions;
	}

	public void setmQuestions(String mQuestions) {
		this.mQuestions = mQuestions;
	}

	public String getmAnswers() {
		return mAnswers;
	}

	public void setmAnswers(String mAnswers) {
		this.mAnswers = mAnswers;
	}

	public boolean isAskFlag() {
		return askFlag;
	}

	public void setAskFlag(boolean askFlag) {
		this.askFlag = askFlag;
	}

	public boolean isHas_user_msg() {
		return has_user_msg;
	}

	public void setHas_user_msg(boolean has_user_msg) {
		this.has_user_msg = has_user_msg;
	}

	public boolean isHas_sys_msg() {
		return has_sys_msg;
	}

	public void setHas_sys_msg(boolean has_sys_msg) {
		this.has_sys_msg = has_sys_msg;
	}

	public int getUser_msg_count() {
		return user_msg_count;
	}

	public void setUser_msg_count(int user_msg_count) {
		this.user_msg_count = user_msg_count;
	}

	public int getSys_msg_count() {
		return sys_msg_count;
	}

	public void setSys_msg_count(int sys_msg_count) {
		this.sys_msg_count = sys_msg_count;
	}

	/**
	 * The default avatar is set first, so the view never keeps an earlier image when the URL is
	 * skipped or while the new one loads.
	 */
	public static void setHeadImg(Activity activity, ImageView head_img,
			String u_logo_url) {
		head_img.setImageResource(R.drawable.tzy_head_default_100);
		if (shouldLoadImage(u_logo_url)) {
			ImageUtil.displayImage(head_img, u_logo_url);
		}
	}

	/**
	 * Same placeholder rule as setHeadImg, but loads through a new ImageLoader bound to the
	 * activity.
	 */
	public static void setHeadImgEditing(Activity activity, ImageView head_img,
			String u_logo_url) {
		head_img.setImageResource(R.drawable.tzy_head_default_100);
		if (shouldLoadImage(u_logo_url)) {
			ImageLoader imageLoader = new ImageLoader(activity);
			imageLoader.displayImage(u_logo_url, head_img, 0, true);
		}
	}

	// the default avatar is not loaded from the network
	public static boolean shouldLoadImage(String url) {
		return !TextUtils.isEmpty(url)
				&& !url.endsWith("/style/images/app_avt/00.jpg");
	}

	/**
	 * No placeholder is set here, so until loading finishes the view shows whatever it held
	 * before.
	 */
	public static void setImg(Activity activity, ImageView imageView,
			String pic_url) {
		ImageLoader imageLoader = new ImageLoader(activity);
		imageLoader.displayImage(pic_url, imageView, -1, true);
	}

	/**
	 * Returns the path of a temporary picture inside a hidden ".tzy" folder, creating the folder
	 * but not the file itself.
	 */
	public File getPicTempFile() {
		File picDirectory = new File(DUtils.getRootFilePath() + File.separator
				+ ".tzy");
		if (!picDirectory.exists()) {
			picDirectory.mkdirs();
		}

		File picFile = new File(picDirectory, "tzy_temp.jpg");
		return picFile;
	}

	/**
	 * Same folder as getPicTempFile; the file name matches the upload name that the post helpers
	 * use for the "file" part.
	 */
	public File getPicCropFile() {
		File picDirectory = new File(DUtils.getRootFilePath() + File.separator
				+ ".tzy");
		if (!picDirectory.exists()) {
			picDirectory.mkdirs();
		}

		File picFile = new File(picDirectory, "tzy_crop.jpg");
		return picFile;
	}

	public Handler getTabHandler() {
		return tabHandler;
	}

	public void setTabHandler(Handler tabHandler) {
		this.tabHandler = tabHandler;
	}

	public Handler getMyMsgHandler() {
		return myMsgHandler;
	}

	public void setMyMsgHandler(Handler myMsgHandler) {
		this.myMsgHandler = myMsgHandler;
	}

	public Handler getMyCenterHandler() {
		return myCenterHandler;
	}

	public void setMyCenterHandler(Handler myCenterHandler) {
		this.myCenterHandler = myCenterHandler;
	}

	public boolean isMyQuestionActivityBeCreated() {
		return myQuestionActivityBeCreated;
	}

	public void setMyQuestionActivityBeCreated(
			boolean myQuestionActivityBeCreated) {
		this.myQuestionActivityBeCreated = myQuestionActivityBeCreated;
	}

	public boolean isHasbeCreatedWhenView() {
		return hasbeCreatedWhenView;
	}

	public void setHasbeCreatedWhenView(boolean hasbeCreatedWhenView) {
		this.hasbeCreatedWhenView = hasbeCreatedWhenView;
	}
	/**
	 * Reads the CHANNEL_ID entry from the application's manifest meta-data and returns it as a
	 * string.
	 */
	public static String getMetaData(Activity activity){
		ApplicationInfo appInfo = null;
		try {
			appInfo = activity.getPackageManager()
			        .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo.metaData.get("CHANNEL_ID").toString();
	}
}
