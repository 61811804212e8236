/*
 * Shows the page given by the "url" intent extra inside a WebView and carries over a session
 * cookie saved in the "user_info" preferences. onCreate reads the stored cookie, domain and path,
 * configures the WebView and calls synCookies before the first loadUrl, so the cookie is in place
 * for that request. The WebViewClient keeps navigation inside the view, except for one js-call URL
 * that opens AskActivity and .apk links that go to the system viewer. Both the on-screen back
 * button and the hardware back key step through web history before closing the activity.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Locale;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.AppUtils;

public class LotteryActivity extends BaseStatisticalActivity {

	private WebView mWebView;
	private ImageView backBtn;
	private ImageView refreshView;
	private ProgressBar progressBar;

	/**
	 * Stays null when the intent has no extras; isCookieDomain then returns false and no cookie is
	 * set.
	 */
	private String url;
	private SharedPreferences sharedPreferences;
	private String cookie;
	private String domain;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.treasure);

		sharedPreferences = this.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Missing entries default to empty strings; with no stored domain, the cookie is never
		// written.
		cookie = sharedPreferences.getString("cookie", "");
		domain = sharedPreferences.getString("domain", "");
		path = sharedPreferences.getString("path", "");

		mWebView = (WebView) findViewById(R.id.WebView01);
		refreshView = (ImageView) findViewById(R.id.refreshImageView);
		backBtn = (ImageView) findViewById(R.id.backImageView);

		progressBar = (ProgressBar) findViewById(R.id.loading_categoryPage);
		progressBar.setVisibility(View.VISIBLE);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		// setInitialScale takes a percentage, so pages open at 70% zoom.
		mWebView.setInitialScale(70);
		mWebView.setHorizontalScrollbarOverlay(true);

		if (getIntent() != null && getIntent().getExtras() != null) {
			url = getIntent().getExtras().getString("url");
		}

		// Must run before loadUrl below so the first request already carries the session cookie.
		synCookies(this, url);// 先给cookie赋值

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				AppUtils.logDebug();

				// An exact, case-insensitive match on this callback URL opens the ask screen
				// instead of loading a page. URLs ending in .apk go to ACTION_VIEW, and everything
				// else loads in this same WebView. Returning true in every case means the WebView
				// never handles the navigation on its own.
				if (url.equalsIgnoreCase("js-call://askquestion/askquestionCallback")) {
					// 再次提出一个问题按钮
					Intent askIntent = new Intent(LotteryActivity.this,
							AskActivity.class);
					startActivity(askIntent);

				} else if (url.endsWith(".apk")) {
					Intent intent = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					startActivity(intent);
				} else
					view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The spinner is shown once in onCreate and hidden when any page finishes. It is
				// not shown again for later navigations or reloads.
				progressBar.setVisibility(View.GONE);
			}
		});

		mWebView.loadUrl(this.url);

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves the activity only when there is no web history left to go back to.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else
					LotteryActivity.this.finish();
			}
		});

		refreshView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed only while history exists; otherwise the default handling runs and
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {// 表示按返回键
			mWebView.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 同步一下cookie至mWebView的cookie
	 */
	public void synCookies(Context context, String url) {

		// you must create a CookieSyncManager instance.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Clears every cookie in the WebView store first, so cookies from an earlier session do
		// not linger alongside the new one.
		cookieManager.removeAllCookie();

		// sessionToken.
		if (isCookieDomain(url)) {
			// Builds name=value;path=...;domain=... from the stored values. For example, cookie
			// "abc", path "/" and domain ".example.com" give
			// "zuoye88_sid=abc;path=/;domain=.example.com".
			cookieManager.setCookie(url, String.format(
					"%s=%s;path=%s;domain=%s","zuoye88_sid", cookie,path,domain));
		}

		// Flushes the cookie change so the WebView request that follows sees it.
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * True only for an http or https URL whose host equals the stored domain or is a subdomain of
	 * it. With domain ".example.com", host "m.example.com" matches, but "myexample.com" does not,
	 * because the suffix check requires a leading dot.
	 */
	private boolean isCookieDomain(String url) {
		if (url == null || domain == null || domain.length() == 0) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (scheme == null || host == null
				|| !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		// Locale.US keeps lowercasing independent of the device locale, whose case rules can
		// change letters such as i.
		host = host.toLowerCase(Locale.US);
		String d = domain.toLowerCase(Locale.US);
		// Stripping the leading dot makes ".example.com" and "example.com" behave the same. A
		// domain of just "." becomes empty and is rejected by the length check.
		if (d.startsWith(".")) {
			d = d.substring(1);
		}
		return d.length() > 0 && (host.equals(d) || host.endsWith("." + d));
	}
}
