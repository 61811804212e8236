package com.qualelio.taohomework.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TaoHomeworkApplication;
import com.qualelio.taohomework.model.DUtils;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers used by every screen: replies, toasts, strings, screen size, streams.
 */
public final class AppUtils {

	public static final boolean supportsExecuteOnExecutor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

	/** Shows the reply's msg when its status is not 0. */
	public static void showMessageIfHasError(Context context, String response) {
		String msg = JsonHelper.getString(response, "msg");
		if (JsonHelper.getInt(response, "status") != 0 && msg.length() > 0) {
			showMessage(context, msg);
		}
	}

	public static void log() {
	}

	public static void logDebug() {
	}

	public static void trace() {
	}

	public static void debugLog() {
	}

	public static void logError() {
	}

	public static void beforeRequest() {
	}

	public static void onImageBitmapSet() {
	}

	/** The one text-only hint, shown again for each picture row rather than queued anew. */
	private static Toast textOnlyHint;

	/** In text-only mode (the setting on, no wifi) tells that pictures load on wifi only; otherwise nothing. */
	public static void showNetworkHint(Activity activity) {
		if (AppPreferences.isTextOnlyMode(activity)) {
			if (textOnlyHint == null) {
				textOnlyHint = Toast.makeText(activity.getApplicationContext(), R.string.tzy_text_only_hint,
						Toast.LENGTH_SHORT);
			}
			textOnlyHint.show();
		}
	}

	/** The same hint as showNetworkHint. */
	public static void showTextOnlyHint(Activity activity) {
		showNetworkHint(activity);
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getMaxImageSize(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels);
	}

	/** The top image keeps its proportions at the screen's width. */
	public static void adjustTopImage(Activity activity, View view) {
		if (view instanceof ImageView) {
			((ImageView) view).setAdjustViewBounds(true);
		}
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static String getString(int resId) {
		return TaoHomeworkApplication.getInstance().getString(resId);
	}

	public static String getStringRes(int resId) {
		return getString(resId);
	}

	public static String getAppString(int resId) {
		return getString(resId);
	}

	public static ProgressDialog createLoadingDialog(Context context) {
		return LoadingDialog.create(context);
	}

	public static ProgressDialog createProgressDialog(Context context) {
		return LoadingDialog.create(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return DUtils.checkNetState(context);
	}
}
