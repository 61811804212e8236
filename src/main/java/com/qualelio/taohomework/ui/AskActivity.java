/*
 * Builds and submits a homework question made of trimmed text, an optional cropped picture, and a
 * grade plus subject picked from an in-screen picker. onCreate finds the views, restores any draft
 * kept in the "user_info" preferences, and routes all registered clicks to onClick, which
 * dispatches by view id. Grade taps go to selectGrade, which highlights the grade and reveals its
 * subjects, and subject taps go to selectSubject, which records the pair and closes the picker.
 * Camera and gallery results come back to onActivityResult and are sent through ImageCropper into
 * one crop file, which both the preview and the upload read. The submitting flag blocks a second
 * post until resetAfterSubmit clears it.
 */
package com.qualelio.taohomework.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.ui.dialog.DeletePicDialog;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;
import com.qualelio.taohomework.ui.dialog.TakePicDialog;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageCropper;
import com.qualelio.taohomework.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles its own clicks; every listener registered in onCreate is this activity, so a new
 * clickable view needs both a setOnClickListener call and a case in onClick.
 */
public class AskActivity extends BaseStatisticalActivity implements View.OnClickListener {
	LinearLayout gradeLayout;
	LinearLayout subjectsLayout;
	ScrollView subjectsScrollView;
	private LinearLayout pickerLayout;
	private LinearLayout gradeSelectLayout;
	private ImageView gradeArrowImage;
	SharedPreferences userPrefs;
	private TextView gradeTextView;
	private TextView submitTextView;
	EditText questionEditText;
	ImageView picImageView;
	InputMethodManager inputMethodManager;
	private LinearLayout takePicLayout;
	private ImageView backImageView;
	private AccountManager accountManager;

	TextView primaryGradeTextView;
	TextView middleOneTextView;
	TextView middleTwoTextView;
	TextView middleThreeTextView;
	TextView highOneTextView;
	TextView highTwoTextView;
	TextView highThreeTextView;

	TextView chineseTextView;
	TextView mathTextView;
	TextView englishTextView;
	TextView historyTextView;
	TextView geographyTextView;
	TextView politicsTextView;
	TextView biologyTextView;
	TextView physicsTextView;
	TextView chemistryTextView;

	/**
	 * Defaults match each other: grade starts as the primary value and gradeName as that grade's
	 * label. subjectId stays 0 until a subject is picked, so a question submitted without using
	 * the picker carries primary and 0.
	 */
	int grade = TzyConstants.Grade.primary.getValue();
	int subjectId = 0;
	String gradeName = "小学";
	String subjectName = "";

	ImageCropper imageCropper;
	Bitmap picBitmap = null;

	/**
	 * onActivityResult matches returned requests against these codes. REQUEST_CROP is handed to
	 * cropImage so the cropped result comes back to its own case.
	 */
	private final int REQUEST_CAMERA = 2000;
	private final int REQUEST_GALLERY = 2001;
	private final int REQUEST_CROP = 2002;
	private final int REQUEST_SAVE = 3000;

	/**
	 * hasPicture means the crop file holds the picture to preview and upload. submitting stays
	 * true from a post until resetAfterSubmit runs. subjectSelected is set by selectSubject or by
	 * a restored draft.
	 */
	boolean hasPicture = false;
	boolean subjectSelected = false;
	boolean submitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask);
		accountManager = new AccountManager(this);
		imageCropper = new ImageCropper();
		// The same private preference file holds both the draft flags read below and the saved
		// grade and subject ids.
		userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		backImageView = (ImageView) findViewById(R.id.backImageView);
		picImageView = (ImageView) findViewById(R.id.picImageView);
		pickerLayout = (LinearLayout) findViewById(R.id.bLL);
		gradeSelectLayout = (LinearLayout) findViewById(R.id.selectGradeLL);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		gradeArrowImage = (ImageView) findViewById(R.id.selectGradeImageView);
		gradeTextView = (TextView) findViewById(R.id.selectGradeTV);
		questionEditText = (EditText) findViewById(R.id.questionET);
		takePicLayout = (LinearLayout) findViewById(R.id.takePicLL);
		submitTextView = (TextView) findViewById(R.id.submmitTV);

		backImageView.setOnClickListener(this);
		picImageView.setOnClickListener(this);
		gradeSelectLayout.setOnClickListener(this);
		submitTextView.setOnClickListener(this);

		gradeLayout = (LinearLayout) findViewById(R.id.gradeLL);
		subjectsLayout = (LinearLayout) findViewById(R.id.subjectsLL);
		primaryGradeTextView = (TextView) findViewById(R.id.primaryTV);

		subjectsScrollView = (ScrollView) findViewById(R.id.subjectsScrollView);
		primaryGradeTextView = (TextView) findViewById(R.id.primaryTV);
		middleOneTextView = (TextView) findViewById(R.id.middleOneTV);
		middleTwoTextView = (TextView) findViewById(R.id.middleTwoTV);
		middleThreeTextView = (TextView) findViewById(R.id.middleThreeTV);
		highOneTextView = (TextView) findViewById(R.id.highOneTV);
		highTwoTextView = (TextView) findViewById(R.id.highTwoTV);
		highThreeTextView = (TextView) findViewById(R.id.highThreeTV);

		chineseTextView = (TextView) findViewById(R.id.subjectYW);
		mathTextView = (TextView) findViewById(R.id.subjectSX);
		englishTextView = (TextView) findViewById(R.id.subjectYY);
		historyTextView = (TextView) findViewById(R.id.subjectLS);
		geographyTextView = (TextView) findViewById(R.id.subjectDL);
		politicsTextView = (TextView) findViewById(R.id.subjectZZ);
		biologyTextView = (TextView) findViewById(R.id.subjectSW);
		physicsTextView = (TextView) findViewById(R.id.subjectWL);
		chemistryTextView = (TextView) findViewById(R.id.subjectHX);

		// A draft is restored only when the "rubbish" flag is set. Its text, picture and grade
		// parts each have their own flag, so any of them may be absent.
		if (userPrefs.getBoolean("rubbish", false)) {
			questionEditText.setText(userPrefs.getString("rubbishText", ""));
			if (userPrefs.getBoolean("rubbishImg", false)) {
				hasPicture = true;
				// The draft picture is not stored separately; it is whatever the crop file holds
				// at this point.
				picImageView.setImageBitmap(BitmapFactory.decodeFile(TzyConstants.getCropImageFile().getAbsolutePath()));
				// FILL_PARENT makes the picture take the whole area instead of the placeholder's
				// size, matching what the crop result does in onActivityResult.
				picImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
			}
			if (userPrefs.getBoolean("rubbishGrade", false)) {
				gradeArrowImage.setImageResource(R.drawable.tzy_ask_down_triangle);
				// Expects rubbishGradeTxt to hold the grade name and the subject name joined by
				// "&"; for "A&B" the header shows "AB", gradeName becomes "A" and subjectName "B".
				gradeTextView.setText(userPrefs.getString("rubbishGradeTxt", "").split("&")[0]
						+ userPrefs.getString("rubbishGradeTxt", "").split("&")[1]);

				gradeName = userPrefs.getString("rubbishGradeTxt", "").split("&")[0];
				subjectName = userPrefs.getString("rubbishGradeTxt", "").split("&")[1];
				// Missing ids fall back to 0 here, not to the primary default used by the field
				// initialiser.
				grade = userPrefs.getInt("grade", 0);
				subjectId = userPrefs.getInt("subject", 0);
				subjectSelected = true;
			}
		}

		primaryGradeTextView.setOnClickListener(this);
		middleOneTextView.setOnClickListener(this);
		middleTwoTextView.setOnClickListener(this);
		middleThreeTextView.setOnClickListener(this);
		highOneTextView.setOnClickListener(this);
		highTwoTextView.setOnClickListener(this);
		highThreeTextView.setOnClickListener(this);

		chineseTextView.setOnClickListener(this);
		mathTextView.setOnClickListener(this);
		englishTextView.setOnClickListener(this);
		historyTextView.setOnClickListener(this);
		geographyTextView.setOnClickListener(this);
		politicsTextView.setOnClickListener(this);
		biologyTextView.setOnClickListener(this);
		physicsTextView.setOnClickListener(this);
		chemistryTextView.setOnClickListener(this);
		takePicLayout.setOnClickListener(this);
		// A tap on this outer area hides the keyboard and closes the picker, the counterpart of
		// the selectGradeLL case.
		findViewById(R.id.aLL).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		boolean exit = false;
		// Leaves directly only when there is no picture and the trimmed text is empty. Otherwise
		// the dialog decides, and leaving then depends on the chosen listener.
		if (hasPicture == false && questionEditText.getText().toString().trim().length() == 0) {
			exit = true;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(AppUtils.getString(R.string.save_delete));
			builder.setPositiveButton(AppUtils.getString(R.string.nosave), new AskExitListener(this));
			builder.setNeutralButton(AppUtils.getString(R.string.save), new SaveRubbishClickListener(this));
			builder.show();
		}
		if (exit)
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backImageView:
				onBackPressed();
				break;
			case R.id.submmitTV:
				// A picture alone is enough to submit; text is required only when no picture is
				// attached.
				if (hasPicture == false
						&& ("".equals(questionEditText.getText().toString().trim()) ||
							questionEditText.getText().toString().trim() == null)) {
					Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}

				int gradeLevel = grade;
				int subjectLevel = subjectId;
				String content = questionEditText.getText().toString().trim();
				AskResponseHandler askHandler = new AskResponseHandler(this);
				// A tap while a post is in flight falls through and does nothing, so one question
				// is not sent twice.
				if (!submitting) {
					submitting = true;
					// 提交问题
					Bitmap imgBitmap = null;
					if (hasPicture) {
						// The upload decodes the crop file again rather than reusing the preview
						// bitmap, so it sends the file as stored.
						imgBitmap = BitmapFactory.decodeFile(TzyConstants.getCropImageFile().getAbsolutePath());
					}
					// q_type_a carries the grade value, q_type_b the subject id and q_info the
					// trimmed text; the ids are sent as decimal strings.
					Map params = new HashMap();
					params.put("q_type_a", gradeLevel + "");
					params.put("q_type_b", subjectLevel + "");
					params.put("q_info", content);
					// The loading dialog is created before the post and handed to AskCallback
					// together with the response handler.
					ProgressDialog progDialog = LoadingDialog.create(this);
					HttpClientHelper.postWithImage("http://api.homework.example?method=zuoye.question.addQuestion", params,
							imgBitmap, this, new AskCallback(this, progDialog, askHandler));
				}
				break;
			case R.id.aLL:
				hideKeyboard(v);
				pickerLayout.setVisibility(View.GONE);
				break;
			case R.id.selectGradeLL:
				hideKeyboard(v);
				pickerLayout.setVisibility(View.VISIBLE);
				break;

			case R.id.takePicLL:
			case R.id.picImageView:
				// The picture and the take-picture area share one action: with a picture present
				// the user is asked to delete it through AskCameraResetResponse; otherwise the
				// picture-source dialog opens.
				if (hasPicture) {
					DeletePicDialog dialog = new DeletePicDialog(this, getResources().getString(R.string.tzy_is_delete_pic),
							new AskCameraResetResponse(this));
					dialog.show();
				} else {
					// 调用拍照控件
					new TakePicDialog(AskActivity.this).show();
					hideKeyboard(v);
				}
				break;
			// Each grade and subject id is forwarded unchanged, so the helpers switch on the same
			// ids used here.
			case R.id.primaryTV:
				selectGrade(R.id.primaryTV);
				break;
			case R.id.middleOneTV:
				selectGrade(R.id.middleOneTV);
				break;
			case R.id.middleTwoTV:
				selectGrade(R.id.middleTwoTV);
				break;
			case R.id.middleThreeTV:
				selectGrade(R.id.middleThreeTV);
				break;
			case R.id.highOneTV:
				selectGrade(R.id.highOneTV);
				break;
			case R.id.highTwoTV:
				selectGrade(R.id.highTwoTV);
				break;
			case R.id.highThreeTV:
				selectGrade(R.id.highThreeTV);
				break;
			case R.id.subjectYW:
				selectSubject(R.id.subjectYW);
				break;
			case R.id.subjectSX:
				selectSubject(R.id.subjectSX);
				break;
			case R.id.subjectYY:
				selectSubject(R.id.subjectYY);
				break;
			case R.id.subjectLS:
				selectSubject(R.id.subjectLS);
				break;
			case R.id.subjectDL:
				selectSubject(R.id.subjectDL);
				break;
			case R.id.subjectZZ:
				selectSubject(R.id.subjectZZ);
				break;
			case R.id.subjectSW:
				selectSubject(R.id.subjectSW);
				break;
			case R.id.subjectWL:
				selectSubject(R.id.subjectWL);
				break;
			case R.id.subjectHX:
				selectSubject(R.id.subjectHX);
				break;
		}
	}

	/**
	 * Called after every reply to a submit, so a failed question can be sent again.
	 */
	final void resetAfterSubmit() {
		submitting = false;
	}

	private void hideKeyboard(View v) {
		// Uses the tapped view's window token, so it hides the keyboard for whichever window that
		// view belongs to.
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored and leave hasPicture as it was.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
			case REQUEST_CAMERA:// 从相机返回
				// The camera writes to the temp file and the cropper writes to the crop file, so
				// both sources end in the same crop file that the submit code reads.
				imageCropper.cropImage(this, Uri.fromFile(TzyConstants.getTempImageFile()), TzyConstants.getCropImageFile(), REQUEST_CROP);
				break;
			case REQUEST_GALLERY:// 从相册返回
				imageCropper.cropImage(this, data.getData(), TzyConstants.getCropImageFile(), REQUEST_CROP);
				break;
			case REQUEST_CROP:// 裁剪
				try {
					// If decoding throws, the stack trace is printed, hasPicture stays false and
					// the old preview remains.
					picImageView.setImageBitmap(ImageLoader.decodeFile(TzyConstants.getCropImageFile()));
					picImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));
					hasPicture = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Resets the picker, then applies one grade: all subjects are hidden and all grade cells turn
	 * white before the chosen one is highlighted. Primary shows 3 subjects, middle one shows 7,
	 * middle two shows 8, and middle three and the high grades show all 9. subjectId and
	 * subjectName are kept, and the picker stays open.
	 */
	private void selectGrade(int gradeId) {
		chineseTextView.setVisibility(View.GONE);
		mathTextView.setVisibility(View.GONE);
		englishTextView.setVisibility(View.GONE);
		historyTextView.setVisibility(View.GONE);
		geographyTextView.setVisibility(View.GONE);
		politicsTextView.setVisibility(View.GONE);
		biologyTextView.setVisibility(View.GONE);
		physicsTextView.setVisibility(View.GONE);
		chemistryTextView.setVisibility(View.GONE);

		primaryGradeTextView.setBackgroundColor(Color.WHITE);
		middleOneTextView.setBackgroundColor(Color.WHITE);
		middleTwoTextView.setBackgroundColor(Color.WHITE);
		middleThreeTextView.setBackgroundColor(Color.WHITE);
		highOneTextView.setBackgroundColor(Color.WHITE);
		highTwoTextView.setBackgroundColor(Color.WHITE);
		highThreeTextView.setBackgroundColor(Color.WHITE);

		// An id with no case here leaves every subject hidden, every cell white and grade
		// unchanged.
		switch (gradeId) {
			case R.id.primaryTV:
				primaryGradeTextView.setBackgroundColor(0xffeaeaea);
				chineseTextView.setVisibility(View.VISIBLE);
				mathTextView.setVisibility(View.VISIBLE);
				englishTextView.setVisibility(View.VISIBLE);
				gradeName = "小学";
				grade = TzyConstants.Grade.primary.getValue();
				break;
			case R.id.middleOneTV:
				middleOneTextView.setBackgroundColor(0xffeaeaea);
				chineseTextView.setVisibility(View.VISIBLE);
				mathTextView.setVisibility(View.VISIBLE);
				englishTextView.setVisibility(View.VISIBLE);
				historyTextView.setVisibility(View.VISIBLE);
				geographyTextView.setVisibility(View.VISIBLE);
				politicsTextView.setVisibility(View.VISIBLE);
				biologyTextView.setVisibility(View.VISIBLE);
				gradeName = "初一";
				grade = TzyConstants.Grade.middleOne.getValue();
				break;
			case R.id.middleTwoTV:
				middleTwoTextView.setBackgroundColor(0xffeaeaea);
				chineseTextView.setVisibility(View.VISIBLE);
				mathTextView.setVisibility(View.VISIBLE);
				englishTextView.setVisibility(View.VISIBLE);
				historyTextView.setVisibility(View.VISIBLE);
				geographyTextView.setVisibility(View.VISIBLE);
				politicsTextView.setVisibility(View.VISIBLE);
				biologyTextView.setVisibility(View.VISIBLE);
				physicsTextView.setVisibility(View.VISIBLE);
				gradeName = "初二";
				grade = TzyConstants.Grade.middleTwo.getValue();
				break;
			case R.id.middleThreeTV:
				middleThreeTextView.setBackgroundColor(0xffeaeaea);
				chineseTextView.setVisibility(View.VISIBLE);
				mathTextView.setVisibility(View.VISIBLE);
				englishTextView.setVisibility(View.VISIBLE);
				historyTextView.setVisibility(View.VISIBLE);
				geographyTextView.setVisibility(View.VISIBLE);
				politicsTextView.setVisibility(View.VISIBLE);
				biologyTextView.setVisibility(View.VISIBLE);
				physicsTextView.setVisibility(View.VISIBLE);
				chemistryTextView.setVisibility(View.VISIBLE);
				gradeName = "初三";
				grade = TzyConstants.Grade.middleThree.getValue();
				break;
			case R.id.highOneTV:
				highOneTextView.setBackgroundColor(0xffeaeaea);
				chineseTextView.setVisibility(View.VISIBLE);
				mathTextView.setVisibility(View.VISIBLE);
				englishTextView.setVisibility(View.VISIBLE);
				historyTextView.setVisibility(View.VISIBLE);
				geographyTextView.setVisibility(View.VISIBLE);
				politicsTextView.setVisibility(View.VISIBLE);
				biologyTextView.setVisibility(View.VISIBLE);
				physicsTextView.setVisibility(View.VISIBLE);
				chemistryTextView.setVisibility(View.VISIBLE);
				gradeName = "高一";
				grade = TzyConstants.Grade.highOne.getValue();
				break;
			case R.id.highTwoTV:
				highTwoTextView.setBackgroundColor(0xffeaeaea);
				chineseTextView.setVisibility(View.VISIBLE);
				mathTextView.setVisibility(View.VISIBLE);
				englishTextView.setVisibility(View.VISIBLE);
				historyTextView.setVisibility(View.VISIBLE);
				geographyTextView.setVisibility(View.VISIBLE);
				politicsTextView.setVisibility(View.VISIBLE);
				biologyTextView.setVisibility(View.VISIBLE);
				physicsTextView.setVisibility(View.VISIBLE);
				chemistryTextView.setVisibility(View.VISIBLE);
				gradeName = "高二";
				grade = TzyConstants.Grade.highTwo.getValue();
				break;
			case R.id.highThreeTV:
				highThreeTextView.setBackgroundColor(0xffeaeaea);
				chineseTextView.setVisibility(View.VISIBLE);
				mathTextView.setVisibility(View.VISIBLE);
				englishTextView.setVisibility(View.VISIBLE);
				historyTextView.setVisibility(View.VISIBLE);
				geographyTextView.setVisibility(View.VISIBLE);
				politicsTextView.setVisibility(View.VISIBLE);
				biologyTextView.setVisibility(View.VISIBLE);
				physicsTextView.setVisibility(View.VISIBLE);
				chemistryTextView.setVisibility(View.VISIBLE);
				gradeName = "高三";
				grade = TzyConstants.Grade.highThree.getValue();
				break;
		}
	}

	/**
	 * Stores the subject's id and label, then shows gradeName + subjectName in the header; after
	 * picking middle two and then maths, the header shows the two labels joined with no separator.
	 * An unknown id keeps the previous subject but still updates the header and closes the picker.
	 */
	private void selectSubject(int subjectViewId) {
		switch (subjectViewId) {
			case R.id.subjectYW:
				subjectId = TzyConstants.Subject.yw.getValue();
				subjectName = "语文";
				break;
			case R.id.subjectSX:
				subjectId = TzyConstants.Subject.sx.getValue();
				subjectName = "数学";
				break;
			case R.id.subjectYY:
				subjectId = TzyConstants.Subject.yy.getValue();
				subjectName = "英语";
				break;
			case R.id.subjectLS:
				subjectId = TzyConstants.Subject.ls.getValue();
				subjectName = "历史";
				break;
			case R.id.subjectDL:
				subjectId = TzyConstants.Subject.dl.getValue();
				subjectName = "地理";
				break;
			case R.id.subjectZZ:
				subjectId = TzyConstants.Subject.zz.getValue();
				subjectName = "政治";
				break;
			case R.id.subjectSW:
				subjectId = TzyConstants.Subject.sw.getValue();
				subjectName = "生物";
				break;
			case R.id.subjectWL:
				subjectId = TzyConstants.Subject.wl.getValue();
				subjectName = "物理";
				break;
			case R.id.subjectHX:
				subjectId = TzyConstants.Subject.hx.getValue();
				subjectName = "化学";
				break;
		}
		// The down triangle marks that a grade and subject have been chosen, the same icon a
		// restored draft shows.
		gradeArrowImage.setImageResource(R.drawable.tzy_ask_down_triangle);
		gradeTextView.setText(gradeName + subjectName);
		subjectSelected = true;
		pickerLayout.setVisibility(View.GONE);
	}
}
