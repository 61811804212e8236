/*
 * Hosts the user's personal center: a header with nickname, head image, counts and score, above a
 * TabHost whose three tabs embed the message, my-questions and my-answers activities. onCreate
 * binds the views, adds the tabs in that order (indices 0, 1, 2) and registers a MessageManager
 * listener that onDestroy removes. Each onResume reloads the nickname and head image from the
 * CurrentUser singleton, requests fresh profile data from the server and asks MessageManager to
 * refresh unread state. A score-rule popup holding a WebView is built on first use and dismissed
 * on pause or on any touch that reaches the activity.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.account.LoginState;
import com.qualelio.taohomework.settings.MessageListener;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.ui.mall.MallActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyCenterActivity extends TabActivity implements View.OnClickListener {

	private TextView nickName;
	TextView levelsTv, askTv, answerTv, scoreTv, acceptTv;
	private TextView editInfoTv;

	ProgressBar progressBar;
	
	ImageView levelImage;

	private TabHost tabHost;

	private LinearLayout msgLayout, myQuestionLayout, myAnswerLayout;
	
	private ImageView wendouImage;

	private View msgView, questionView, answerView;

	private ImageView headImage;
	
	ImageView msgDot;
	
	private View settingButton;
	
	private final int tabMsgIndex = 4;

	/**
	 * Tab indices follow the addTab order in onCreate (msg 0, myQuestion 1, myAnswer 2), so
	 * reordering those calls means changing these values.
	 */
	private final int tabQuestionIndex = 1;

	private final int tabAnswerIndex = 2;
	
	/**
	 * cropImage starts the crop with this value minus one, so crop results arrive in
	 * onActivityResult as request code 2, not 3.
	 */
	private final int requestCodeCrop = 3;
	
	private Uri photoUri;
	
	private PopupWindow scoreRulePopup;
	
	CurrentUser currentUser;

	
	/**
	 * Created at construction, so it exists before onCreate registers it, and the same instance is
	 * what onDestroy passes to removeListener.
	 */
	private MessageListener userListener = new MyCenterRefreshListener(MyCenterActivity.this);
	
	// 有未读的相关消息或系统消息时显示消息红点
	static void updateMsgDot(MyCenterActivity activity) {
		// msgDot is bound in onCreate, so calling this before onCreate has run would hit a null
		// view.
		if (!MessageManager.getInstance().isRelatedMsgUnread()
				&& !MessageManager.getInstance().isSysMsgUnread()) {
			activity.msgDot.setVisibility(View.GONE);
		} else {
			activity.msgDot.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_center);

		// A fixed file in the app image directory; a result with request code 1 crops from this
		// file, so a capture must have written here first.
		photoUri = Uri.fromFile(new File(TzyConstants.getImagesDir(), "tzy_temp.jpg"));
		
		msgDot = (ImageView)findViewById(R.id.msg_dot);
		wendouImage = (ImageView)findViewById(R.id.wendou_img);
		tabHost = getTabHost();

		settingButton = findViewById(R.id.btn_setting);
		scoreTv = (TextView) findViewById(R.id.score);
		nickName = (TextView) findViewById(R.id.nickTV);

		askTv = (TextView) findViewById(R.id.ask_tv);
		answerTv = (TextView) findViewById(R.id.answer_tv);
		acceptTv = (TextView) findViewById(R.id.accept_tv);
		editInfoTv = (TextView) findViewById(R.id.edit_info_tv);

		progressBar = (ProgressBar) findViewById(R.id.u_progress);
		levelsTv = (TextView) findViewById(R.id.pc_levels);
		levelImage = (ImageView) findViewById(R.id.pc_level_img);

		headImage = (ImageView) findViewById(R.id.head_img);

		msgLayout = (LinearLayout) findViewById(R.id.msg_ll);
		myQuestionLayout = (LinearLayout) findViewById(R.id.my_question_ll);
		myAnswerLayout = (LinearLayout) findViewById(R.id.my_answer_ll);

		msgView = findViewById(R.id.msg_view);
		questionView = findViewById(R.id.my_question_view);
		answerView = findViewById(R.id.my_answer_view);

		editInfoTv.setOnClickListener(this);
		headImage.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		myQuestionLayout.setOnClickListener(this);
		myAnswerLayout.setOnClickListener(this);

		settingButton.setOnClickListener(new SettingClickListener(MyCenterActivity.this));
		
		findViewById(R.id.mall_enter_btn).setOnClickListener(this);
		findViewById(R.id.score_rule_btn).setOnClickListener(this);
		
		Intent qtIntent = new Intent(MyCenterActivity.this, MyQuestionsActivity.class);
		Intent qaIntent = new Intent(MyCenterActivity.this, MyAnswersActivity.class);

		// Each tab embeds its own activity through an intent; switching is driven by the three
		// layout click cases in onClick via setCurrentTab, not by the tag strings.
		TabHost.TabSpec msgSpec = tabHost
				.newTabSpec("msg")
				.setIndicator("msg")
				.setContent(
						new Intent(MyCenterActivity.this, MyMsgActivity.class));

		TabHost.TabSpec qtSpec = tabHost.newTabSpec("myQuestion")
				.setIndicator("myQuestion").setContent(qtIntent);

		TabHost.TabSpec qaSpec = tabHost.newTabSpec("myAnswer")
				.setIndicator("myAnswer").setContent(qaIntent);

		tabHost.addTab(msgSpec);
		tabHost.addTab(qtSpec);
		tabHost.addTab(qaSpec);
		
		MessageManager.getInstance().addListener(userListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The head image and the edit link share one action: both fetch the detailed profile, and
		// EditInfoCallback handles the response.
		case R.id.head_img:
		case R.id.edit_info_tv:
			HttpClientHelper.get("http://api.app-service.example?method=zuoye.profile.getDetailInfo",
					null, this, new EditInfoCallback(MyCenterActivity.this));
			break;

		// Each tab case makes exactly one of the three marker views visible before switching; the
		// message tab uses the literal index 0.
		case R.id.msg_ll:
			msgView.setVisibility(View.VISIBLE);
			questionView.setVisibility(View.INVISIBLE);
			answerView.setVisibility(View.INVISIBLE);
			tabHost.setCurrentTab(0);
			break;

		case R.id.my_question_ll:
			questionView.setVisibility(View.VISIBLE);
			msgView.setVisibility(View.INVISIBLE);
			answerView.setVisibility(View.INVISIBLE);
			tabHost.setCurrentTab(tabQuestionIndex);
			break;

		case R.id.my_answer_ll:
			answerView.setVisibility(View.VISIBLE);
			questionView.setVisibility(View.INVISIBLE);
			msgView.setVisibility(View.INVISIBLE);
			tabHost.setCurrentTab(tabAnswerIndex);
			break;
		case R.id.mall_enter_btn:

			Intent intent = new Intent(this, MallActivity.class);
			startActivity(intent);

			break;
		case R.id.score_rule_btn:
			// The button toggles the popup: a visible popup is dismissed, an existing hidden one
			// is shown again, and only the first press builds it.
			if (scoreRulePopup != null && scoreRulePopup.isShowing()) {
				scoreRulePopup.dismiss();
				return ;
			}

			if (scoreRulePopup != null && !scoreRulePopup.isShowing()) {
				scoreRulePopup.showAsDropDown(wendouImage, -(int)(AppUtils.getScreenHeight(this) * 0.3), 0);
				scoreRulePopup.showAsDropDown(wendouImage);
				return;
			}

			View contentView = LayoutInflater.from(this).inflate(R.layout.popup_score_window2, null);
			WebView webView = (WebView) contentView.findViewById(R.id.scorerule);
	
			// 按屏幕宽度选择网页的初始缩放比例
			int screenWidth = AppUtils.getScreenWidth(this);
			int zoom = 40;
			// Only these exact pixel widths get a specific scale; any other width, for example
			// 800, keeps the default 40, while 1080 yields 60.
			switch (screenWidth) {
			case 480:
				zoom = 26;
				break;
			case 540:
				zoom = 30;
				break;
			case 720:
				zoom = 40;
				break;
	
			case 1080:
				zoom = 60;
				break;
	
			case 1280:
				zoom = 70;
				break;
			default:
				break;
			}
			
		
			webView.setInitialScale(zoom);

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setSupportZoom(true);
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			webView.setHorizontalScrollbarOverlay(true);
			webView.loadUrl("http://api.app-service.example?method=zuoye.setting.getScoreRuleInfo");

			// 第二个参数，要求PopupWindow的宽
			// 第三个参数，要求PopupWindow的高
			scoreRulePopup = new PopupWindow(contentView, (int)(AppUtils.getScreenWidth(this)*0.6), (int)(AppUtils.getScreenWidth(this) * 0.6));
			scoreRulePopup.setOutsideTouchable(true);
			// The popup is square with each side 60% of the screen width, for example 432 px on a
			// 720-wide screen, and is shifted left from the wendou image by 30% of the screen
			// height, about 384 px on a 1280-tall screen.
			scoreRulePopup.showAsDropDown(wendouImage, -(int)(AppUtils.getScreenHeight(this) * 0.3), 0);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				// Code 1 crops the temporary photo file into the supplement file; that crop then
				// comes back as code 2.
				case 1:
					// 启动裁剪
					cropImage(photoUri, Uri.fromFile(new File(TzyConstants.getImagesDir(),
							"tzy_supplement.jpg")));
					break;
				// Crop result: its extras are forwarded as a message with what 2 to the static
				// handler of AskSupplementDialog, which must be set when this runs.
				case 2:
					// 处理结果
					Bundle extras = data.getExtras();
					Message msg = new Message();
					msg.what = 2;
					msg.setData(extras);
					AskSupplementDialog.mHandler.sendMessage(msg);
					break;
				// Code 3 crops an image chosen elsewhere, taken from the data URI of the result.
				case 3:
					cropImage(data.getData(),
							Uri.fromFile(new File(TzyConstants.getImagesDir(),
									"tzy_supplement.jpg")));
					break;
				case 4:
					// 刷新昵称和头像
					nickName.setText(currentUser.getNick());
					ImageUtil.displayImage(headImage, currentUser.getHeadUrl());
					break;
				
				}

			}
		}
	}
	
	/**
	 * Requests a square 200x200 crop through the platform crop action, writing to outUri and also
	 * asking for the bitmap in the result extras, which case 2 of onActivityResult forwards.
	 */
	private void cropImage(Uri uri, Uri outUri) {
		Intent i = new Intent("com.android.camera.action.CROP");
		i.setDataAndType(uri, "image/*");
		i.putExtra("crop", "true");
		i.putExtra("aspectX", 1);
		i.putExtra("aspectY", 1);
		i.putExtra("outputX", 200);
		i.putExtra("outputY", 200);
		i.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		i.putExtra("return-data", true);

		startActivityForResult(i, requestCodeCrop - 1);
	}
	

	@Override
	protected void onResume() {
		super.onResume();

		// Reassigned on every resume; sendSyncUserInfoRequest and onActivityResult both read this
		// field.
		currentUser = CurrentUser.getInstance();

		// The flag is set elsewhere, for example by the view-my-question button in
		// MyQuestionDetailsActivity, and makes this screen open on the question tab.
		if (LoginState.getInstance().isDataDirty()) {
			questionView.setVisibility(View.VISIBLE);
			msgView.setVisibility(View.INVISIBLE);
			answerView.setVisibility(View.INVISIBLE);
			tabHost.setCurrentTab(tabQuestionIndex);
		}

		nickName.setText(currentUser.getNick());

		ImageUtil.displayRoundImage(this, headImage,
				currentUser.getHeadUrl());
		
		// Must come after the currentUser assignment above, since the request reads its user id.
		sendSyncUserInfoRequest();

		MessageManager.getInstance().refreshUnread();
	}

	// Fetches the user's counts, title, progress and score, then redraws the header
	void sendSyncUserInfoRequest() {
		// The header-redraw callback is wrapped in UserInfoCallback, which is the callback given
		// to the HTTP request.
		MyCenterInfoCallback myCenterRequest = new MyCenterInfoCallback(this);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", ""+currentUser.getUserid());
		
		// The uid is sent as its decimal string, and page_count is fixed at 100.
		params.put("page_count", "100");
		
		HttpClientHelper.get("http://api.app-service.example?method=zuoye.profile.getRelatedInfo",
				params, this,
				new UserInfoCallback(this, myCenterRequest));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the score popup so it does not stay shown while the activity is in the
		// background.
		if (scoreRulePopup != null && scoreRulePopup.isShowing()) {
			scoreRulePopup.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageManager.getInstance().removeListener(userListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch reaching the activity closes the popup; the event is still passed on to the
		// default handler.
		if (scoreRulePopup != null && scoreRulePopup.isShowing()) {
			scoreRulePopup.dismiss();
		}
		return super.onTouchEvent(event);
	}

}
