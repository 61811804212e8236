/*
 * Builds the settings screen: onCreate looks up every row, shows the on-disk cache size, draws two
 * stored preferences as checkbox images, and hides the account-only rows when the launching
 * intent's "hasLogin" extra is false. Most click handlers either open another screen or call the
 * server through TaoHomework helpers or AsyncHttpClient, with a progress dialog that stays up
 * until the callback arrives. The message-reminder setting is kept in step with the server by
 * switchMessageRemind. It stores the mapping id returned by the server in the "user_info"
 * preferences, so that turning reminders off or logging out can later delete that mapping.
 * showUpdateDialogIfNeeded and getVersionName are static and take their Activity or Context as a
 * parameter, so they read no state from this instance.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.HashDiskCache;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.AccountResponse;
import com.qualelio.taohomework.account.LogoutManager;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.DeviceUtil;
import com.qualelio.taohomework.util.FileUtils;
import com.qualelio.taohomework.util.JsonHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseStatisticalActivity {
	/**
	 * Static and set in onCreate to the most recent instance; click handlers and callbacks use it
	 * to build intents and toasts.
	 */
	private static Context context;
	private RelativeLayout chgPwdRL;
	private RelativeLayout shareRL;
	private RelativeLayout newNotifyRL;
	private ImageView chgPwdImg;
	private ImageView newNotifyImg;
	private ImageView newVersionImg;
	private View back_btn;
	private View feedback_btn;
	private View check_version_btn;
	private View about_us_btn;
	private View protocol;
	private View scan;
	/**
	 * The "user_info" preferences file; switchMessageRemind reads the push ids from it and writes
	 * the server mapping id under "delete_id".
	 */
	private SharedPreferences sharedPreferences;
	private TextView version_name_tv;
	private TextView mTextViewCacheSize;
	private View mViewCleanCache;

	private Button logout_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dactivity_setting);
		context = this;
		sharedPreferences = this.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		chgPwdImg = (ImageView) findViewById(R.id.chgPwdImg);
		newNotifyImg = (ImageView) findViewById(R.id.newNotifyImg);
		newVersionImg = (ImageView) findViewById(R.id.newVersionImg);
		chgPwdRL = (RelativeLayout) findViewById(R.id.chgPwdRL);
		shareRL = (RelativeLayout) findViewById(R.id.shareRL);
		newNotifyRL = (RelativeLayout) findViewById(R.id.newNotifyRL);
		back_btn = findViewById(R.id.btn_back);
		feedback_btn = findViewById(R.id.btn_feedback);
		protocol = findViewById(R.id.protocol);
		scan = findViewById(R.id.scan);
		about_us_btn = findViewById(R.id.btn_about_us);
		check_version_btn = findViewById(R.id.btn_check_version);
		logout_btn = (Button) findViewById(R.id.btn_exit_login);
		// Starts the background version query. Its callback only touches newVersionImg, which is
		// already assigned above.
		checkNewVersion();
		// The launching intent must carry an extras bundle. A missing "hasLogin" key reads as
		// false, so the password, reminder and logout controls are hidden in that case too.
		if (getIntent().getExtras().getBoolean("hasLogin") == false) {
			chgPwdRL.setVisibility(View.GONE);
			newNotifyRL.setVisibility(View.GONE);
			logout_btn.setVisibility(View.GONE);
			chgPwdImg.setVisibility(View.GONE);
			newNotifyImg.setVisibility(View.GONE);
		}

		version_name_tv = (TextView) findViewById(R.id.tv_version_code);

		mViewCleanCache = findViewById(R.id.btn_clean_cache);
		mTextViewCacheSize = (TextView) findViewById(R.id.tv_cache_size);
		final HashDiskCache cache = new HashDiskCache();
		final File file = new File(cache.getCacheDirPath());
		if (file.exists()) {
			// Converts bytes to megabytes with up to two decimals; for example, 3,670,016 bytes /
			// 1024 / 1024 = 3.5, which is shown as "3.5MB". If the directory does not exist, the
			// label keeps its layout default.
			double size = ((double) FileUtils.getFolderSize(file)) / 1024
					/ 1024;
			DecimalFormat df = new DecimalFormat("#.##");
			mTextViewCacheSize.setText(df.format(size) + "MB");
		}
		mViewCleanCache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final ProgressDialog progressDialog = new ProgressDialog(
						SettingActivity.this);
				progressDialog.show();
				progressDialog.setContentView(R.layout.custom_progressdialog);
				progressDialog.setCancelable(true);
				// Clearing the cache runs on a worker thread so that deleting files does not block
				// the UI. The dialog dismissal and the label reset are posted back through
				// runOnUiThread because views may only be changed on the main thread.
				new Thread() {
					@Override
					public void run() {
						cache.clear();
						SettingActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressDialog.dismiss();
								mTextViewCacheSize
										.setText(R.string.tzy_default_cache_size);
							}
						});
					}

				}.start();

			}
		});

		// Sets the starting checkbox images from stored values. Each click handler below builds a
		// fresh AppPreferences, flips the value and then re-reads it, so the image always matches
		// what was saved.
		final AppPreferences manager = new AppPreferences(this);
		findViewById(R.id.cbx_only_text_without_wifi).setBackgroundResource(
				manager.isTextOnlyWithoutWifi() ? R.drawable.tzy_checkbox_yes
						: R.drawable.tzy_checkbox_no);
		findViewById(R.id.img_message_remind).setBackgroundResource(
				manager.isMessageRemind() ? R.drawable.tzy_checkbox_yes
						: R.drawable.tzy_checkbox_no);

		View textOnlyWithoutWifiView = findViewById(R.id.only_text_without_wifi);
		textOnlyWithoutWifiView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppPreferences manager = new AppPreferences(SettingActivity.this);
				manager.setTextOnlyWithoutWifi(!manager.isTextOnlyWithoutWifi());
				findViewById(R.id.cbx_only_text_without_wifi)
						.setBackgroundResource(
								manager.isTextOnlyWithoutWifi() ? R.drawable.tzy_checkbox_yes
										: R.drawable.tzy_checkbox_no);
			}
		});
		newNotifyRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppPreferences manager = new AppPreferences(SettingActivity.this);
				manager.setMessageRemind(!manager.isMessageRemind());
				findViewById(R.id.img_message_remind)
						.setBackgroundResource(
								manager.isMessageRemind() ? R.drawable.tzy_checkbox_yes
										: R.drawable.tzy_checkbox_no);
				// After the stored flag is flipped, the server-side message mapping is added or
				// deleted to match it.
				if (manager.isMessageRemind()) {
					switchMessageRemind(true);
				} else {
					switchMessageRemind(false);
				}
			}
		});
		protocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceItemsDialog serviceItemsDialog = new ServiceItemsDialog(
						SettingActivity.this);
				serviceItemsDialog.show();
			}
		});

		scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, QrCodeActivity.class);
				startActivity(intent);
			}
		});
		// 获取当前版本号
		String version = getVersionName(this);
		version_name_tv.setText(version);

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		chgPwdRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ProgressDialog progressDialog = new ProgressDialog(
						SettingActivity.this);
				progressDialog.show();
				progressDialog.setContentView(R.layout.custom_progressdialog);
				progressDialog.setCancelable(true);

				// Asks the server whether this device may change its password inside the app. Only
				// status 0 opens a screen. If "allow_chg" is missing or cannot be parsed, it stays
				// false and the web-based flow is opened instead; any other status just closes the
				// dialog.
				Map<String, String> map = new HashMap<String, String>();
				map.put("udid", "" + DeviceUtil.getDeviceId(context));

				TaoHomework.getDatasFromNet(
						"http://api.homework.example?method=zuoye.register.chgPwdCheck", map, context,
						new CommonResponse() {
							@Override
							public void response(String result) {
								progressDialog.cancel();
								int status = JsonHelper.getInt(result, "status");
								if (0 == status) {
									Intent intent = new Intent();
									boolean allow_chg = false;
									try {
										JSONObject jsonObject = new JSONObject(
												result);
										allow_chg = jsonObject
												.getBoolean("allow_chg");
									} catch (JSONException e) {
									}
									if (allow_chg) {
										intent.setClass(context,
												SettingChangePassWordActivity.class);
									} else {
										intent.setClass(context,
												ChgPwdWebActivtiy.class);
									}
									startActivity(intent);
								}
							}
						});
			}
		});
		feedback_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SettingFeedbackActivity.class);
				startActivity(intent);
			}
		});
		check_version_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ProgressDialog progressDialog = new ProgressDialog(
						SettingActivity.this);
				progressDialog.show();
				progressDialog.setContentView(R.layout.custom_progressdialog);
				progressDialog.setCancelable(true);

				// Manual version check. onFinish runs after both success and failure, so the
				// dialog is always dismissed. The success path passes true, so a toast appears
				// when the app is already up to date.
				AsyncHttpClient client = new AsyncHttpClient();
				AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String json = null;
						try {
							json = new String(responseBody, "UTF8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						showUpdateDialogIfNeeded(SettingActivity.this, json, true);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						System.out.println(error);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}
				};

				// Sends the current version name and the channel value from getMetaData. This
				// request is a POST with no body parameters, while checkNewVersion sends the same
				// query as a GET.
				String url = "https://api.homework.example?method=zuoye.setting.checkVersion&version="
						+ getVersionName(SettingActivity.this) + "&channel="
						+ TaoHomework.getMetaData(SettingActivity.this);
				client.post(url, null, responseHandler);
			}
		});

		about_us_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SettingAboutUsActivity.class);
				startActivity(intent);
			}
		});

		shareRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TaoHomework.showShareApp(SettingActivity.this, "");
			}
		});

		logout_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the server returns status 0, the code opens TabMainActivity, clears the
				// TaoHomework instance and closes this screen. It then sets the static fields
				// TabMainActivity.initTab and LoginActivity.fromTab for those screens to read, and
				// deletes the reminder mapping on the server.
				final ProgressDialog dialog = AppUtils.createLoadingDialog(SettingActivity.this);
				new LogoutManager(context).doLogout(new AccountResponse() {
					@Override
					public void response(String result) {
						dialog.dismiss();
						int errCode = JsonHelper.getInt(result, "status");
						if (errCode == 0) {
							Intent intent = new Intent(SettingActivity.this,
									TabMainActivity.class);
							startActivity(intent);
							TaoHomework.deleteInstance();
							SettingActivity.this.finish();
							TabMainActivity.initTab = 3;
							LoginActivity.fromTab = 1;
							Toast.makeText(context, getResources().getString(R.string.tzy_logout_suc),
									Toast.LENGTH_SHORT).show();
							switchMessageRemind(false);
						}
					}
				});
			}
		});
	}

	/**
	 * Status 10001 shows nothing, and any status other than 0 or 10001 also shows nothing. For
	 * status 0, a dialog appears only when "has_latest" is true and "update_info" is present. Each
	 * "desc" entry is followed by a newline, so ["a","b"] becomes "a\nb\n". "must_update" is false
	 * when absent. When "has_latest" is false, the toast appears only if isAlertToast is true. If
	 * a required key such as "status", "version", "link" or "desc" is missing, a JSONException is
	 * thrown, printed and no dialog is shown.
	 */
	public static void showUpdateDialogIfNeeded(final Activity activity, String response, boolean isAlertToast) {
		try {
			JSONObject jo = new JSONObject(response);
			int status = jo.getInt("status");
			if (status == 10001) {
				// 10001: nothing is shown
			} else if (status == 0) {
				Boolean has_latest = jo.getBoolean("has_latest");
				Boolean must_update = jo.optBoolean("must_update");// 不存在不更新
				if (has_latest) {
					JSONObject infoObject = jo.optJSONObject("update_info");
					if (infoObject != null) {
						String version = infoObject.getString("version");
						String link = infoObject.getString("link");
						StringBuilder sBuilder = new StringBuilder();
						JSONArray descArray = infoObject.getJSONArray("desc");
						if (descArray != null && descArray.length() > 0) {
							for (int i = 0; i < descArray.length(); i++) {
								sBuilder.append(descArray.get(i));
								sBuilder.append("\n");
							}
						}
						DDialogUpdateVersion dialog = new DDialogUpdateVersion(
								activity, version, sBuilder.toString(), link, must_update);
						dialog.show();
					}
				} else {
					if (isAlertToast) {
						Toast.makeText(activity, "当前版本已经是最新的!",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a short toast when the logout reply has status 0; a parse error is only printed.
	 */
	private void parseJSONDataLogout(String j) {
		try {
			JSONObject jo = new JSONObject(j);
			int status = jo.getInt("status");
			if (status == 0) {
				Toast.makeText(context, "已经退出", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads versionName from the package manager entry for this app's own package, with no extra
	 * flags.
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * The string "false" is the default that marks a preference as absent. When turning reminders
	 * on, qualelio_userId falls back to the logged-in user's id. The add request is sent only when
	 * all three ids are present, and the returned "id" is saved as "delete_id". When turning them
	 * off, the delete request is sent only if a "delete_id" was stored earlier.
	 */
	private void switchMessageRemind(boolean flag) {
		if (flag) {
			String app_userId = sharedPreferences.getString("app_userId", "false");
			String app_channelId = sharedPreferences.getString("app_channelId", "false");
			String qualelio_userId = sharedPreferences.getString("qualelio_userId", "false");
			if (qualelio_userId.equals("false")) {
				qualelio_userId = TaoHomework.getInstance().getmMyInfo().getUserid();
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("app_userId", app_userId);
			map.put("app_channelId", app_channelId);
			map.put("qualelio_userId", qualelio_userId);
			if (!app_userId.equals("false") && !app_channelId.equals("false") && !qualelio_userId.equals("false")) {
				TaoHomework.postDatasToNet("http://api.homework.example?method=zuoye.msg.addMapping", map,
						SettingActivity.this, new CommonResponse() {
							@Override
							public void response(String result) {
								String id = JsonHelper.getString(result, "id");
								sharedPreferences.edit().putString("delete_id", id).commit();
							}
						});
			}
		} else if (!flag) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mapping_id", sharedPreferences.getString("delete_id", "false"));

			if (!sharedPreferences.getString("delete_id", "false").equals("false")) {
				TaoHomework.postDatasToNet("http://api.homework.example?method=zuoye.msg.deleteMapping", map,
						SettingActivity.this, new CommonResponse() {
							@Override
							public void response(String result) {
								JsonHelper.getString(result, "id");
							}
						});

			}
		}
	}

	/**
	 * A silent check run when the screen opens. It only ever makes the new-version badge visible
	 * and never hides it. Failures are ignored, and any decoding or JSON exception is swallowed.
	 */
	void checkNewVersion() {
		AsyncHttpClient client = new AsyncHttpClient();
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String json = new String(responseBody,
							"UTF8");
					JSONObject jo = new JSONObject(json);
					int status = jo.getInt("status");
					if (status == 0) {
						Boolean has_latest = jo.getBoolean("has_latest");
						if (has_latest) {
							newVersionImg.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		String url = "http://api.homework.example?method=zuoye.setting.checkVersion&version="
				+ getVersionName(SettingActivity.this) + "&channel="
				+ TaoHomework.getMetaData(SettingActivity.this);
		client.get(url, null, responseHandler);
	}
}
