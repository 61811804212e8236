/*
 * Settings screen that finds its views, starts a background cache-size measurement and a silent
 * version check, and attaches one listener class to each row. Its package-private fields are the
 * state those classes share. userPrefs holds the push-mapping values and accountManager serves
 * logout. CacheSizeTask writes cacheSizeText and cacheCalculating, and most listeners build their
 * intents with the static context. Rows that need an account are hidden when the launching intent
 * says the user is not logged in.
 */
package com.qualelio.taohomework.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelio.taohomework.HashDiskCache;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.ui.BaseStatisticalActivity;
import com.qualelio.taohomework.util.AsyncTaskLauncher;
import com.qualelio.taohomework.util.HttpClientHelper;

public class SettingActivity extends BaseStatisticalActivity {

    private View backButton, feedbackButton, aboutUsButton, checkVersionButton,
            cleanCacheButton, protocolView, scanButton;
    private Button exitLoginButton;
    private TextView versionCodeText;
    private RelativeLayout chgPwdLayout, shareLayout, newNotifyLayout;
    private ImageView newNotifyImage, chgPwdImage;

    /**
     * The "user_info" preferences. The package's listeners read or write the keys delete_id,
     * app_userId, app_channelId and qualelio_userId here.
     */
    SharedPreferences userPrefs;
    ImageView newVersionImage;
    /**
     * Static, so it refers to the most recently created settings activity. It is assigned in
     * onCreate and read by the click listeners and callbacks.
     */
    static Context context;
    AccountManager accountManager;

    TextView cacheSizeText;
    /**
     * True while CacheSizeTask runs. That task sets it to false on both success and failure.
     */
    boolean cacheCalculating = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        accountManager = new AccountManager(this);
        // context must be set before the version request below and before any listener can fire,
        // since both of them use it.
        context = this;

        userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        chgPwdImage = (ImageView) findViewById(R.id.chgPwdImg);
        newNotifyImage = (ImageView) findViewById(R.id.newNotifyImg);
        newVersionImage = (ImageView) findViewById(R.id.newVersionImg);

        chgPwdLayout = (RelativeLayout) findViewById(R.id.chgPwdRL);
        shareLayout = (RelativeLayout) findViewById(R.id.shareRL);
        newNotifyLayout = (RelativeLayout) findViewById(R.id.newNotifyRL);
        backButton = findViewById(R.id.btn_back);
        feedbackButton = findViewById(R.id.btn_feedback);
        protocolView = findViewById(R.id.protocol);
        scanButton = findViewById(R.id.scan);
        aboutUsButton = findViewById(R.id.btn_about_us);
        checkVersionButton = findViewById(R.id.btn_check_version);
        exitLoginButton = (Button) findViewById(R.id.btn_exit_login);

        String url = "http://api.studyhelp.example?method=zuoye.setting.checkVersion&version=" + getVersionName(this) + "&channel=" + TzyConstants.getChannelId();
        // Silent check on open, reported to UpdateCheckCallback. The check-version button repeats
        // the same query with a loading dialog and NewVersionDialog.
        HttpClientHelper.get(url, null, context, new UpdateCheckCallback(SettingActivity.this));

        // The launching intent must carry extras. A missing "hasLogin" key reads as false, which
        // hides the change-password, notification and logout rows.
        Bundle bundle = getIntent().getExtras();
        if(!bundle.getBoolean("hasLogin")){
            chgPwdLayout.setVisibility(View.GONE);
            newNotifyLayout.setVisibility(View.GONE);
            exitLoginButton.setVisibility(View.GONE);
            chgPwdImage.setVisibility(View.GONE);
            newNotifyImage.setVisibility(View.GONE);
        }
        versionCodeText = (TextView) findViewById(R.id.tv_version_code);
        cleanCacheButton = findViewById(R.id.btn_clean_cache);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        cacheSizeText.setText(R.string.calculating_cache_size);
        final HashDiskCache cache = new HashDiskCache();
        // The flag is raised before the task starts, so it is already true when the task's
        // callbacks clear it.
        cacheCalculating = true;
        AsyncTaskLauncher.executeTask(this, new CacheSizeTask(this, cache));
        // The same HashDiskCache instance is shared by the size task and the clear-cache listener.
        cleanCacheButton.setOnClickListener(new ClearCacheClickListener(this, cache));

        AppPreferences appPref = new AppPreferences(this);
        View textInMobileNetworkCheckBox = findViewById(R.id.cbx_only_text_without_wifi);
        // The checkbox images show the preferences as they are loaded now. The toggle listeners
        // redraw them after each flip.
        textInMobileNetworkCheckBox.setBackgroundResource(appPref.isTextOnlyWithoutWifi() ? R.drawable.tzy_checkbox_yes : R.drawable.tzy_checkbox_no);
        View messageRemindCheckBox = findViewById(R.id.img_message_remind);
        messageRemindCheckBox.setBackgroundResource(appPref.isMessageRemind() ? R.drawable.tzy_checkbox_yes : R.drawable.tzy_checkbox_no);
        View toggleTextView = findViewById(R.id.only_text_without_wifi);

        toggleTextView.setOnClickListener(new WifiOnlyToggleListener(this));
        newNotifyLayout.setOnClickListener(new MessageRemindToggleListener(this));
        protocolView.setOnClickListener(new ServiceTermsClickListener(this));
        scanButton.setOnClickListener(new QrCodeClickListener(this));
        versionCodeText.setText(getVersionName(this));
        backButton.setOnClickListener(new SettingBackClickListener(this));
        chgPwdLayout.setOnClickListener(new ChgPwdClickListener(this));
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        checkVersionButton.setOnClickListener(new CheckVersionClickListener(this));
        aboutUsButton.setOnClickListener(new AboutUsClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        exitLoginButton.setOnClickListener(new LogoutClickListener(this)); //退出登录
    }

    /**
     * Reads this app's versionName from PackageManager with no flags, printing rather than
     * rethrowing a NameNotFoundException. The result feeds the version label and both checkVersion
     * queries.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }
}
