/*
 * Shows a web page whose URL arrives in the extra_url extra, finishing at once if it is empty.
 * Before loading, all WebView cookies are cleared. Then, if the page's host lies within the stored
 * cookie domain, one zuoye88_sid cookie is set, built from the saved user_info preferences. The
 * back key walks the WebView history before leaving the activity.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qualelio.taohomework.R;

import java.util.Locale;

public class WebActivity extends BaseStatisticalActivity {

    WebView webView;
    ProgressBar progressBar;
    private ImageView refreshView;
    private ImageView backView;
    private String url;
    private String cookieValue;
    private String domainValue;
    private String pathValue;
    private SharedPreferences prefs;

    /**
     * Fills extra_url; an activity started without it finishes in onCreate.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web);

        // Missing preference values become empty strings, and an empty domain later makes
        // isCookieDomain return false.
        prefs = getSharedPreferences("user_info", MODE_PRIVATE);
        cookieValue = prefs.getString("cookie", "");
        domainValue = prefs.getString("domain", "");
        pathValue = prefs.getString("path", "");
        webView = (WebView) findViewById(R.id.WebView01);
        refreshView = (ImageView) WebActivity.this.findViewById(R.id.refreshImageView);
        backView = (ImageView) WebActivity.this.findViewById(R.id.backImageView);
        progressBar = (ProgressBar) WebActivity.this.findViewById(R.id.loading_categoryPage);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Network images are blocked here and unblocked further down; the later call is the one in
        // effect when the page loads.
        webSettings.setBlockNetworkImage(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Evaluates to 70, an initial scale of 70 percent.
        webView.setInitialScale(100 * 70 / 100);
        webView.setHorizontalScrollbarOverlay(true);
        url = getIntent().getStringExtra("extra_url");
        // The return stops onCreate, so no cookies or click listeners are set up when there is no
        // URL.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All cookies are cleared first, so only the session cookie set below is present, and none
        // at all for hosts outside the domain.
        cookieManager.removeAllCookie();
        // With value v, path / and domain D, the result is zuoye88_sid=v;path=/;domain=D.
        String cookieString = String.format("%s=%s;path=%s;domain=%s",
                "zuoye88_sid", cookieValue, pathValue, domainValue);
        if (isCookieDomain(url)) {
            cookieManager.setCookie(url, cookieString);
        }
        // Syncs the cookie change to storage before the page starts loading.
        CookieSyncManager.getInstance().sync();
        webView.setWebViewClient(new WebClient(this));
        webView.loadUrl(url);

        backView.setOnClickListener(new BackClickListener(this));
        refreshView.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * Matches case-insensitively and only for http or https. With a stored domain of .d.org, the
     * hosts d.org and a.d.org pass, while xd.org fails because the suffix must begin with a dot.
     */
    private boolean isCookieDomain(String pageUrl) {
        Uri uri = Uri.parse(pageUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A leading dot in the stored domain is dropped so that the exact host and its subdomains
        // compare the same way.
        String domain = domainValue.startsWith(".") ? domainValue.substring(1) : domainValue;
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        domain = domain.toLowerCase(Locale.US);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; the activity's default handling runs only when
        // there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
