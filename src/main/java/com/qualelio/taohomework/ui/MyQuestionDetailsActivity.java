/*
 * Shows one question the user asked, built entirely from the JSON string passed in the result
 * extra: author, subjects, text, picture, answers and supplements. init does all the parsing and
 * view binding and runs from both onCreate and onNewIntent, so a new intent rebuilds the lists and
 * adapters from the new JSON. From this screen the owner can add a supplement with an optional
 * cropped photo, accept an answer, or share or report the question through a popup menu. The photo
 * flow goes camera or gallery, then crop, then sets hasPhoto, which the send handler checks before
 * decoding the crop file.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.LoginState;
import com.qualelio.taohomework.share.ShareHelper;
import com.qualelio.taohomework.ui.dialog.TakePicDialog;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.ImageCropper;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQuestionDetailsActivity extends BaseStatisticalActivity implements
		View.OnClickListener {

	TextView timeTv, subjectTv, contentTv, answerNumTv;

	private ImageView headImage, sendImage, backImage, moreImage;

	ImageView cameraImage;

	ListView supplementList;
	
	ListView hisQaList;

	TextView nameTv;

	EditText answerEdit;

  	ImageView questionImage;

	String picUrl;
	
	int answerCount;

	private String resultJson;

	SupplementAdapter supplementAdapter;
	
	AnswerListAdapter answerAdapter;

	ArrayList<HashMap<String, String>> supplements;
	
	ArrayList<HashMap<String, String>> answers;
	
	private PopupWindow moreMenuPopup;

	ProgressDialog progressDialog;

	ImageCropper imageHelper;
	
	String questionId;
	
	/**
	 * Camera and gallery results (1000 and 1001) both start a crop that reports back as 1002.
	 */
	private final int requestCodeCamera = 1000;
	
	private final int requestCodeGallery = 1001;
	
	private final int requestCodeCropDone = 1002;
	
    /**
     * Stays false until a crop result arrives; while false, a supplement is posted with a null
     * image.
     */
    boolean hasPhoto = false;

	LinearLayout noDiscussLayout;
	
	private Handler mHandler = new ScrollResetHandler(this);
	
	// 提示举报成功并提交举报
	static void reportQuestion(MyQuestionDetailsActivity activity, Map map) {
		// The toast is shown before the request is sent, whatever the server later responds.
		Toast.makeText(activity, "\u4e3e\u62a5\u6210\u529f", Toast.LENGTH_SHORT).show();
		HttpClientHelper.get("http://api.app-service.example?method=zuoye.report.reportQuestion",
				map, activity, new EmptyResponseCallback(activity), false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzy_my_homework);

		init();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		init();
	}
	
	private void init() {
		// Fresh lists on every init, so an intent delivered through onNewIntent does not append to
		// the previous question's rows.
		answers = new ArrayList<HashMap<String, String>>();
		supplements = new ArrayList<HashMap<String, String>>();
		// init makes no network call; every field shown below is derived from this JSON.
		resultJson = getIntent().getStringExtra("result");

		questionImage = (ImageView) findViewById(R.id.q_imageView);
		imageHelper = new ImageCropper();

		answerEdit = (EditText) findViewById(R.id.answer_content_et);
		cameraImage = (ImageView) findViewById(R.id.my_camera);

		sendImage = (ImageView) findViewById(R.id.send_img);
		backImage = (ImageView) findViewById(R.id.backImageView);
		moreImage = (ImageView) findViewById(R.id.moreView);
		moreImage.setOnClickListener(this);

		nameTv = (TextView) findViewById(R.id.name_tv);

		timeTv = (TextView) findViewById(R.id.time_tv);
		answerNumTv = (TextView) findViewById(R.id.answernum_tv_1);
		noDiscussLayout = (LinearLayout) findViewById(R.id.have_no_discuss_ll);

		contentTv = (TextView) findViewById(R.id.content_tv);
		subjectTv = (TextView) findViewById(R.id.subject_tv);

		headImage = (ImageView) findViewById(R.id.hishead_img);

		backImage.setOnClickListener(this);

		hisQaList = (ListView) findViewById(R.id.his_q_a_list);
		
		supplementList = (ListView) findViewById(R.id.supplement_list);

		cameraImage.setOnClickListener(this);
		sendImage.setOnClickListener(this);

		questionImage.setOnClickListener(new ImageZoomClickListener(MyQuestionDetailsActivity.this));

		// Nested JSON is read step by step as strings: first info, then its fields; subjects A and
		// B come from type_name inside q_type_a and q_type_b and are shown joined together.
		String infoStr = JsonHelper.getString(resultJson, "info");
		questionId = JsonHelper.getString(infoStr, "q_id");
		String qContent = JsonHelper.getString(infoStr, "q_info");
		picUrl = JsonHelper.getString(infoStr, "q_pic");
		String qTime = JsonHelper.getString(infoStr, "q_create_time");
		
		String userInfo = JsonHelper.getString(infoStr, "q_user_info");
		String userName = JsonHelper.getString(userInfo, "u_name");
		String imgUrl = JsonHelper.getString(userInfo, "u_logo");
		String subjectA = JsonHelper.getString(
				JsonHelper.getString(infoStr, "q_type_a"), "type_name");
		String subjectB = JsonHelper.getString(
				JsonHelper.getString(infoStr, "q_type_b"), "type_name");

		answerCount = JsonHelper.getInt(infoStr, "q_answer_num");

		nameTv.setText(userName);
		subjectTv.setText(subjectA + subjectB);
		ImageUtil.displayImage(headImage, imgUrl);

		timeTv.setText(qTime);

		// An empty content string hides the text view; any other value, even whitespace, is shown.
		if ("".equals(qContent)) {
			contentTv.setVisibility(View.GONE);
		} else {
			contentTv.setVisibility(View.VISIBLE);
			contentTv.setText(qContent);
		}
		
		if ("".equals(picUrl)) {
			questionImage.setVisibility(View.GONE);
		} else {
			questionImage.setVisibility(View.VISIBLE);
			ImageUtil.displayPlainImage(MyQuestionDetailsActivity.this, questionImage, picUrl);
		}

		// 无讨论
		if (answerCount <= 0) {
			noDiscussLayout.setVisibility(View.VISIBLE);
			answerNumTv.setVisibility(View.GONE);
			hisQaList.setVisibility(View.GONE);
		} else {
			// For example, an answerCount of 3 gives tip 1, then 3, then tip 2, joined with no
			// spaces.
			String answerNum = getResources().getString(R.string.tzy_answernum_tip_1)
					+ answerCount
					+ getResources().getString(R.string.tzy_answernum_tip_2);
			
			answerNumTv.setText(answerNum);
			noDiscussLayout.setVisibility(View.GONE);
			answerNumTv.setVisibility(View.VISIBLE);
			hisQaList.setVisibility(View.VISIBLE);
		}
		
		// A parse failure is only logged; rows added before the failing entry stay in the list,
		// and the adapter is still created.
		try {
			parseAnswers(resultJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		answerAdapter = new AnswerListAdapter(MyQuestionDetailsActivity.this, this, answers);
		
		hisQaList.setAdapter(answerAdapter);
		try {
			parseSupplements(resultJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		supplementAdapter = new SupplementAdapter(MyQuestionDetailsActivity.this,
				this, supplements);
		supplementList.setAdapter(supplementAdapter);

		// A new popup is built on every init, so the share and report listeners have to be
		// attached to its content again each time.
		moreMenuPopup = new PopupView().getPopupWindow(MyQuestionDetailsActivity.this);
		moreMenuPopup.getContentView().findViewById(R.id.txt_share).setOnClickListener(this);
		moreMenuPopup.getContentView().findViewById(R.id.txt_report).setOnClickListener(this);

		// Posts message 0 to ScrollResetHandler after 10 ms, once both lists have their adapters.
		mHandler.sendEmptyMessageDelayed(0, 10);
	}
	
	/**
	 * Reads info.q_answer_info.list; any missing key throws, which stops the loop after the rows
	 * already added.
	 */
	private void parseAnswers(String result) throws JSONException {
		JSONObject jsonObj = new JSONObject(result);

	
		JSONObject infoObj = jsonObj.getJSONObject("info");
		
		JSONObject acceptAnswerInfo = infoObj.getJSONObject("q_answer_info");
		JSONArray listArray = acceptAnswerInfo.getJSONArray("list");
		
		for (int i = 0; i < listArray.length(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			JSONObject userInfoObj = listArray.getJSONObject(i).getJSONObject("a_user_info");
			map.put("u_qualelio_id",
					userInfoObj.getString("u_qualelio_id"));
			map.put("u_logo", userInfoObj.getString("u_logo"));
			map.put("u_name", userInfoObj.getString("u_name"));
			
			map.put("a_info", listArray.getJSONObject(i).getString("a_info"));
			map.put("a_pic", listArray.getJSONObject(i).getString("a_pic"));
			map.put("a_create_time", listArray.getJSONObject(i).getString("a_create_time"));
			map.put("a_ask_num", listArray.getJSONObject(i).getString("a_ask_num"));
			map.put("a_id", listArray.getJSONObject(i).getString("a_id"));
	
			map.put("q_id", listArray.getJSONObject(i).getString("q_id"));
			
			// accept_answer_id belongs to the question, so the same value is copied into every
			// answer row.
			map.put("accept_answer_id", infoObj.getString("accept_answer_id"));
	
			answers.add(map);
		}

	}

	/**
	 * Supplements keep only their text and picture fields from info.q_supplement_info.
	 */
	private void parseSupplements(String result) throws JSONException {
		JSONObject jsonObj = new JSONObject(result);

	
		JSONObject infoObj = jsonObj.getJSONObject("info");
		
		JSONArray listArray = infoObj.getJSONArray("q_supplement_info");
		
		for (int i = 0; i < listArray.length(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
		
			map.put("a_info", listArray.getJSONObject(i).getString("a_info"));
			map.put("a_pic", listArray.getJSONObject(i).getString("a_pic"));
	
			supplements.add(map);
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			finish();
			break;
		case R.id.txt_share: {
			ShareHelper.share(MyQuestionDetailsActivity.this, subjectTv.getText().toString(), questionId, picUrl);
			moreMenuPopup.dismiss();
			break;
		}
		case R.id.txt_report:
			moreMenuPopup.dismiss();
			reportDialog = new SelectPicPopupWindow(MyQuestionDetailsActivity.this,
					clickListener);
			reportDialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Marks data dirty so that the onResume of MyCenterActivity switches to its question tab,
		// and selects tab 4 of the main tab host.
		case R.id.viewMyQuestionBtn:
			finish();
			// 刷新数据
			LoginState.getInstance().setDataDirty(true);
			MainActivity.tabHost.setCurrentTab(4);
			break;
		case R.id.send_img:
			final String content = answerEdit.getText().toString();

			// Decoded only after a crop has completed; otherwise photo is null and only the text
			// is posted.
			final Bitmap photo = hasPhoto ? BitmapFactory
					.decodeFile(TzyConstants.getCropImageFile()
							.getAbsolutePath()) : null;

			final Map<String, String> paramsMap = new HashMap<String, String>();
			// q_id is read again from the original JSON and is the same value as questionId.
			paramsMap.put(
					"q_id",
					JsonHelper.getString(JsonHelper.getString(resultJson, "info"),
							"q_id"));
			paramsMap.put("q_info", content);
			// A new dialog is created on each send and on each accept, replacing the one the field
			// held before.
			progressDialog = new ProgressDialog(MyQuestionDetailsActivity.this);
			progressDialog.show();
			HttpClientHelper.postWithImage("http://api.app-service.example?method=zuoye.question.addSupplement",
					paramsMap, photo,
					this, new SupplementSubmitCallback(
							MyQuestionDetailsActivity.this, content));
			break;
		case R.id.moreView:
			moreMenuPopup.showAsDropDown(moreImage);
			break;
		case R.id.my_camera:
			// 拍照
			new TakePicDialog(this, "拍照").show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, pick or crop leaves hasPhoto and the camera icon unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		case requestCodeCamera:
			// 剪裁照片
			imageHelper.crop(MyQuestionDetailsActivity.this,
					Uri.fromFile(TzyConstants.getTempImageFile()),
					TzyConstants.getCropImageFile(), requestCodeCropDone);
			break;
			
		case requestCodeGallery:
			// 剪裁照片
			imageHelper.crop(MyQuestionDetailsActivity.this, data
					.getData(), TzyConstants.getCropImageFile(),
					requestCodeCropDone);
			break;
		// The cropped file replaces the camera icon as a preview, and setting hasPhoto makes the
		// next send attach it.
		case requestCodeCropDone:
			cameraImage.setImageBitmap(ImageLoader
					.decodeFile(TzyConstants.getCropImageFile()));
			hasPhoto = true;
			break;
		}
	}
	
	  SelectPicPopupWindow reportDialog;
		/**
		 * The field initializer runs at construction, so clickListener is non-null by the time the
		 * report case passes it to SelectPicPopupWindow.
		 */
		private View.OnClickListener clickListener = new ReportReasonClickListener(this);
	
	/**
	 * Accepts one answer using the q_id and a_id that parseAnswers stored in its row map; the
	 * whole map is also passed to AcceptAnswerCallback.
	 */
	final void acceptAnswer(HashMap<String, String> map) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("q_id", map.get("q_id"));
		paramsMap.put("a_id", map.get("a_id"));
		
		progressDialog = new ProgressDialog(MyQuestionDetailsActivity.this);
		progressDialog.show();
		HttpClientHelper.postQuiet("http://api.app-service.example?method=zuoye.answer.acceptAnswer",
				paramsMap, this,
				new AcceptAnswerCallback(MyQuestionDetailsActivity.this, map));
	}
}
