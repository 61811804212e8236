/*
 * The home tab. The ask image opens AskActivity, and the activity image opens the lottery page for
 * a logged-in user or sends the user to LoginActivity otherwise. When
 * TzyConstants.ALWAYS_SHOW_LOTTERY_BUTTON is false, the lottery image starts hidden and each
 * onResume asks the server whether to show it. The mPrevent flag lets the lottery image react once
 * per resume. onActivityResult starts a square crop of a fixed temporary picture file.
 */
package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TaoHomeworkResponse;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.AccountResponse;
import com.qualelio.taohomework.account.HasLoginManager;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.util.JsonHelper;

import java.io.File;

public class TabHomeActivity extends BaseStatisticalActivity {

	private ImageView askImageView;
	private ImageView activityImg;
	/**
	 * Request code used when launching LoginActivity; onActivityResult skips it so a login result
	 * never starts a crop.
	 */
	private final int HIS_ADD_ANSWER_CODE = 2000;
	/**
	 * Set on the first tap of the lottery image and cleared only in onResume. Later taps are
	 * ignored until the screen resumes, for example after returning from LotteryActivity or
	 * LoginActivity.
	 */
	private boolean mPrevent = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzy_tab_home);
		
		askImageView = (ImageView) findViewById(R.id.askImageView);
		activityImg = (ImageView) findViewById(R.id.activityImg);

		askImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TabHomeActivity.this,AskActivity.class);
				startActivity(intent);
			}
		});
		
		activityImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!mPrevent){
					mPrevent = true;
					// Login is checked in two stages. A locally held profile must exist, and then
					// the server must answer status 0. Failing either stage opens LoginActivity
					// for a result.
					if(TaoHomework.getInstance().getmMyInfo() != null){
						
						new HasLoginManager(TabHomeActivity.this).hasLogin(new AccountResponse() {
							
							@Override
							public void response(String result) {
								int status = JsonHelper.getInt(result, "status");
								if (status == 0) {
									// The channel value from TaoHomework.getMetaData is appended
									// to the lottery address, which LotteryActivity receives as
									// the "url" extra.
									String url="http://www.homeapp.example/activity/mlottery?channel=" + TaoHomework.getMetaData(TabHomeActivity.this);
									StringBuffer sb = new StringBuffer(url);
									Intent intent = new Intent(TabHomeActivity.this,LotteryActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("url",sb.toString());
									intent.putExtras(bundle);
									startActivity(intent);
								} else{
									Intent intent = new Intent(TabHomeActivity.this,LoginActivity.class);
									// LoginActivity.fromTab is a static field set to 2 before each
									// launch from this tab.
									LoginActivity.fromTab = 2;
									startActivityForResult(intent, HIS_ADD_ANSWER_CODE);
									Toast.makeText(TabHomeActivity.this, TabHomeActivity.this.getString(R.string.tzy_ask_not_login), Toast.LENGTH_LONG).show();
								}
							}
						});
					
					}else{
						Intent intent = new Intent(TabHomeActivity.this,LoginActivity.class);
						LoginActivity.fromTab = 2;
						startActivityForResult(intent, HIS_ADD_ANSWER_CODE);
						Toast.makeText(TabHomeActivity.this, "请先登录", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// When the constant is true, the image stays visible and onResume never queries the
		// server.
		if(!TzyConstants.ALWAYS_SHOW_LOTTERY_BUTTON){
			activityImg.setVisibility(View.GONE);
		}
	}
	
	private void checkActivityLottery() {
		TaoHomework.getInstance().getDatasFromNet(
				TzyConstants.getMethodUrl("zuoye.activity.lottery"), null, this,
				new TaoHomeworkResponse() {

					@Override
					protected void onSuccess(String result) {
						try {
							// If is_open is missing or malformed, the exception is swallowed and
							// the image keeps its current visibility, which is hidden from
							// onCreate.
							boolean is_open = JsonHelper.getBoolean(result, "is_open");
							activityImg.setVisibility(is_open ? View.VISIBLE : View.GONE);
						} catch (Exception e) {
							
						}
					}

				}, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the lottery tap each time the screen returns to the foreground.
		mPrevent = false;
		if(!TzyConstants.ALWAYS_SHOW_LOTTERY_BUTTON){
			checkActivityLottery();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK that is neither the crop's own (3) nor the login's (2000) starts a crop of
		// tzy/temp.jpg as request 3.
		if (resultCode == RESULT_OK && requestCode != 3 && requestCode != HIS_ADD_ANSWER_CODE) {
			File cropFile = null;
			// Uses a "tzy" folder under the public Pictures directory, creating it if needed, and
			// crops temp.jpg inside it.
			File foldle = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			foldle = new File(foldle, "tzy");
			if (!foldle.exists()) {
				foldle.mkdirs();
			}
			cropFile = new File(foldle.getAbsoluteFile() + File.separator
					+ "temp.jpg");

			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(cropFile), "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			// Requests a 150 by 150 square crop at a 1:1 aspect, returned as data in the result
			// intent. The crop result comes back as request 3, which the check above excludes, so
			// it does not start another crop.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		}
	}
}
