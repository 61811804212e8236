/*
 * A feedback form. Six option buttons behave as a single-choice group: each click stores its
 * number (1 to 6) in type, turns every row gray, and then paints its own row green with a selected
 * dot. The submit button checks the choice and the text. It then posts type and the URL-encoded
 * text as query parameters with AsyncHttpClient. The reply body is decoded as UTF-8 and handed to
 * parseJSONData, which shows a toast for each known status and closes the screen on success.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualelio.taohomework.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingFeedbackActivity extends BaseStatisticalActivity {
	/**
	 * Holds the activity itself so the anonymous listeners and the HTTP handler can show toasts
	 * without qualifying this.
	 */
	private Context context;
	private Button back_btn;
	private Button submit_btn; // 提交
	private EditText suggest_text; // 内容

	// 选项1
	private Button type1_btn;
	private ImageView type1_bg_iv;
	private ImageView type1_select_dot_iv;
	// 选项2
	private Button type2_btn;
	private ImageView type2_bg_iv;
	private ImageView type2_select_dot_iv;
	// 选项3
	private Button type3_btn;
	private ImageView type3_bg_iv;
	private ImageView type3_select_dot_iv;
	// 选项4
	private Button type4_btn;
	private ImageView type4_bg_iv;
	private ImageView type4_select_dot_iv;
	// 选项5
	private Button type5_btn;
	private ImageView type5_bg_iv;
	private ImageView type5_select_dot_iv;
	// 选项6
	private Button type6_btn;
	private ImageView type6_bg_iv;
	private ImageView type6_select_dot_iv;

	/**
	 * These are static, so every instance shares them; they stay 0 until onCreate reads them from
	 * resources.
	 */
	private static int greenColor = 0;
	private static int grayColor = 0;
	/**
	 * 0 means no option is chosen yet, and submit refuses while it is 0. The option listeners set
	 * it to 1..6, and that number is sent unchanged as f_type.
	 */
	private int type = 0; // 意见类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dactivity_setting_feedback);

		context = this;

		back_btn = (Button) findViewById(R.id.btn_back1);
		submit_btn = (Button) findViewById(R.id.submit_btn);

		type1_btn = (Button) findViewById(R.id.iv_select_btn1);
		type2_btn = (Button) findViewById(R.id.iv_select_btn2);
		type3_btn = (Button) findViewById(R.id.iv_select_btn3);
		type4_btn = (Button) findViewById(R.id.iv_select_btn4);
		type5_btn = (Button) findViewById(R.id.iv_select_btn5);
		type6_btn = (Button) findViewById(R.id.iv_select_btn6);

		type1_bg_iv = (ImageView) findViewById(R.id.iv_select_bg1);
		type2_bg_iv = (ImageView) findViewById(R.id.iv_select_bg2);
		type3_bg_iv = (ImageView) findViewById(R.id.iv_select_bg3);
		type4_bg_iv = (ImageView) findViewById(R.id.iv_select_bg4);
		type5_bg_iv = (ImageView) findViewById(R.id.iv_select_bg5);
		type6_bg_iv = (ImageView) findViewById(R.id.iv_select_bg6);

		type1_select_dot_iv = (ImageView) findViewById(R.id.iv_select_dot1);
		type2_select_dot_iv = (ImageView) findViewById(R.id.iv_select_dot2);
		type3_select_dot_iv = (ImageView) findViewById(R.id.iv_select_dot3);
		type4_select_dot_iv = (ImageView) findViewById(R.id.iv_select_dot4);
		type5_select_dot_iv = (ImageView) findViewById(R.id.iv_select_dot5);
		type6_select_dot_iv = (ImageView) findViewById(R.id.iv_select_dot6);

		suggest_text = (EditText) findViewById(R.id.suggest_text_et);

		// These must be loaded before any option listener can run, because the listeners and
		// resetSelectBtnState paint with them.
		greenColor = getResources().getColor(R.color.tzy_green);
		grayColor = getResources().getColor(R.color.tzy_dark_gray);

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 提交
		 */
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: first a missing choice, then empty text, but only for
				// option 6. Options 1 to 5 submit even with an empty box, which sends an empty
				// f_info.
				if (type == 0) {
					Toast.makeText(context, "请选择一项!", Toast.LENGTH_SHORT).show();
				} else if (type == 6
						&& suggest_text.getText().toString().length() == 0) {
					Toast.makeText(context, "请填写内容!", Toast.LENGTH_SHORT).show();
				} else {
					AsyncHttpClient client = new AsyncHttpClient();
					AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// "UTF8" is an accepted alias for UTF-8; the exception is only raised
							// for an unknown charset name.
							String json = null;
							try {
								json = new String(responseBody, "UTF8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							parseJSONData(json);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// A network failure only prints the error. No toast appears and the
							// screen stays open, so the user can tap submit again.
							System.out.println(error);
						}
					};
					// Both fields travel in the query string and the post body is null. Encoding
					// keeps user text from breaking the query; for example, "a b&c" becomes
					// "a+b%26c".
					String url = "http://api.homeapp.example"
							+ "?method=zuoye.setting.feedback"
							+ "&f_type="
							+ type
							+ "&f_info="
							+ URLEncoder.encode(suggest_text.getText()
									.toString());
					// The post is asynchronous. The click returns at once, and onSuccess or
					// onFailure runs later.
					client.post(url, null, handler);
				}

			}
		});

		// 选项1
		type1_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// resetSelectBtnState must come before painting this row, or the reset would gray
				// the chosen row again. The other five listeners follow the same pattern.
				type = 1;
				resetSelectBtnState();
				type1_bg_iv.setBackgroundColor(greenColor);
				type1_select_dot_iv
						.setBackgroundResource(R.drawable.tzy_select_dot);
			}
		});
		// 选项2
		type2_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 2;
				resetSelectBtnState();
				type2_bg_iv.setBackgroundColor(greenColor);
				type2_select_dot_iv
						.setBackgroundResource(R.drawable.tzy_select_dot);
			}
		});
		// 选项3
		type3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 3;
				resetSelectBtnState();
				type3_bg_iv.setBackgroundColor(greenColor);
				type3_select_dot_iv
						.setBackgroundResource(R.drawable.tzy_select_dot);
			}
		});
		// 选项4
		type4_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 4;
				resetSelectBtnState();
				type4_bg_iv.setBackgroundColor(greenColor);
				type4_select_dot_iv
						.setBackgroundResource(R.drawable.tzy_select_dot);
			}
		});
		// 选项5
		type5_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 5;
				resetSelectBtnState();
				type5_bg_iv.setBackgroundColor(greenColor);
				type5_select_dot_iv
						.setBackgroundResource(R.drawable.tzy_select_dot);
			}
		});
		// 选项6
		type6_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 6;
				resetSelectBtnState();
				type6_bg_iv.setBackgroundColor(greenColor);
				type6_select_dot_iv
						.setBackgroundResource(R.drawable.tzy_select_dot);
			}
		});
	}

	/**
	 * 重置单选按钮的状态
	 */
	public void resetSelectBtnState() {
		// Paints all six rows unselected. Because each option listener calls this and then
		// repaints only its own row, at most one row is ever shown as chosen.
		type1_bg_iv.setBackgroundColor(grayColor);
		type1_select_dot_iv.setBackgroundResource(R.drawable.tzy_select_none);
		type2_bg_iv.setBackgroundColor(grayColor);
		type2_select_dot_iv.setBackgroundResource(R.drawable.tzy_select_none);
		type3_bg_iv.setBackgroundColor(grayColor);
		type3_select_dot_iv.setBackgroundResource(R.drawable.tzy_select_none);
		type4_bg_iv.setBackgroundColor(grayColor);
		type4_select_dot_iv.setBackgroundResource(R.drawable.tzy_select_none);
		type5_bg_iv.setBackgroundColor(grayColor);
		type5_select_dot_iv.setBackgroundResource(R.drawable.tzy_select_none);
		type6_bg_iv.setBackgroundColor(grayColor);
		type6_select_dot_iv.setBackgroundResource(R.drawable.tzy_select_none);
	}

	/**
	 * 解析JSON
	 * 
	 */
	private void parseJSONData(String jsonString) {
		try {
			// A missing or non-integer "status" throws JSONException, which is only printed.
			// Status 10001 shows a parameter-error toast, 10002 a backend-error toast, and 0 a
			// thank-you toast followed by finish. Any other status shows nothing and leaves the
			// screen open.
			JSONObject obj = new JSONObject(jsonString);
			int status = obj.getInt("status");
			if (status == 10001) {
				Toast.makeText(context, "参数错误!", Toast.LENGTH_SHORT).show();
			} else if (status == 10002) {
				Toast.makeText(context, "后台错误!", Toast.LENGTH_SHORT).show();
			} else if (status == 0) {
				Toast.makeText(context, "提交成功,非常感谢!", Toast.LENGTH_SHORT).show();
				finish();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
