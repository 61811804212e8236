/*
 * Shows the signed-in user's profile (avatar, id, nick, sex, address and grade) from CurrentUser,
 * and opens one edit dialog per field, each with a callback object that is handed this activity.
 * init() binds the views and fills them. It runs from onCreate and again from onNewIntent, so a
 * reused instance redraws from current data. Changing the avatar is a chain driven by
 * onActivityResult: capture or pick, then crop, then upload. Leaving through the back image
 * returns an OK result carrying the nick text and, if the avatar changed, the new avatar bitmap.
 */
package com.qualelio.taohomework.ui.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.model.SharedLists;
import com.qualelio.taohomework.ui.BaseStatisticalActivity;
import com.qualelio.taohomework.ui.MyCenterActivity;
import com.qualelio.taohomework.ui.dialog.TakePicDialog;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageCropper;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;

public class EditInfoMainActivity extends BaseStatisticalActivity implements View.OnClickListener {

	private ImageView headImageView, backImageView;
	private RelativeLayout editHeadLayout;
	private TextView qualelioIdTextView;
	TextView nickTextView, sexTextView, addressTextView, gradeTextView;
	private Button nickEditButton, sexEditButton, addressEditButton,
			gradeEditButton;
	/**
	 * Recreated on every init(); it runs the crop step for both captured and picked photos.
	 */
	ImageCropper photoHelper;
	/**
	 * Request codes matched in onActivityResult: capture and pick both lead to a crop, and the
	 * crop result is uploaded.
	 */
	private final int REQUEST_CAPTURE = 1000;
	private final int REQUEST_PICK = 1001;
	private final int REQUEST_CROP = 1002;

	/**
	 * Circle-cut avatar from the last finished crop. It stays null until then, so going back adds
	 * the "headImg" extra only when the avatar was changed here.
	 */
	Bitmap headBitmap = null;

	CurrentUser currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzy_mycenter_edit_main);
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		init();
	}

	private void init() {
		photoHelper = new ImageCropper();
		backImageView = (ImageView) findViewById(R.id.backImageView);
		headImageView = (ImageView) findViewById(R.id.head_img);
		editHeadLayout = (RelativeLayout) findViewById(R.id.edit_head_rl);
		editHeadLayout.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		currentUser = CurrentUser.getInstance();
		ImageUtil.displayImage(headImageView, currentUser.getHeadUrl());
		qualelioIdTextView = (TextView) findViewById(R.id.taomeeid_tv);
		nickTextView = (TextView) findViewById(R.id.nick_tv);
		sexTextView = (TextView) findViewById(R.id.sex_tv);
		addressTextView = (TextView) findViewById(R.id.address_tv);
		// City code 0 means no address is set, which shows the unknown string resource instead of
		// searching.
		if (currentUser.getAddressCity() != 0) {
			int provinceCode = currentUser.getAddressProvince();
			int cityCode = currentUser.getAddressCity();
			String name = "未知";
			// 按省、市编码查找地址名称，省份下找不到该城市时显示“未知”
			search: for (int i = 0; i < SharedLists.sharedList.size(); i++) {
				if (SharedLists.sharedList.get(i).getCode() == provinceCode) {
					name = SharedLists.sharedList.get(i).getName();
					if (SharedLists.sharedList.get(i).getCities().size() == 1) {
						break;
					}
					for (int j = 0; j < SharedLists.sharedList.get(i)
							.getCities().size(); j++) {
						if (SharedLists.sharedList.get(i).getCities().get(j)
								.getCode() == cityCode) {
							name = name
									+ ","
									+ SharedLists.sharedList.get(i).getCities()
											.get(j).getName();
							break search;
						}
					}
					// Reached only when no city under the matching province matched; the outer
					// loop then keeps scanning the remaining entries.
					name = "未知";
				}
			}
			addressTextView.setText(name);
		} else {
			addressTextView.setText(R.string.tzy_unknown);
		}
		gradeTextView = (TextView) findViewById(R.id.grade_tv);
		// Appending "" makes the id a String. An int passed to setText would be read as a resource
		// id.
		qualelioIdTextView.setText(currentUser.getUserid() + "");
		nickTextView.setText(currentUser.getNick());
		if (currentUser.getSex() == null || "".equals(currentUser.getSex())) {
			sexTextView.setText(R.string.tzy_unknown);
		} else {
			sexTextView.setText(currentUser.getSex());
		}
		// Grade 0 means not set. Other values get their name from TzyConstants.getGradeName.
		gradeTextView.setText(currentUser.getGrade() == 0 ? "未设置"
				: TzyConstants.getGradeName(currentUser.getGrade()));
		nickEditButton = (Button) findViewById(R.id.nick_edit_img);
		sexEditButton = (Button) findViewById(R.id.sex_edit_img);
		addressEditButton = (Button) findViewById(R.id.address_edit_img);
		gradeEditButton = (Button) findViewById(R.id.grade_edit_img);
		nickEditButton.setOnClickListener(this);
		sexEditButton.setOnClickListener(this);
		addressEditButton.setOnClickListener(this);
		gradeEditButton.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.edit_head_rl:
			new TakePicDialog(this, "拍照").show();
			break;
		case R.id.backImageView:
			Intent intent = new Intent(this, MyCenterActivity.class);
			if (headBitmap != null) {
				intent.putExtra("headImg", headBitmap);
			}
			// The nick is read from the TextView, so whatever text it shows at this point is what
			// the caller receives.
			intent.putExtra("nick", nickTextView.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.nick_edit_img:
			String nick = nickTextView.getText().toString();
			NickEditDialog nickUpdateDialog = new NickEditDialog(this, nick);
			nickUpdateDialog.setCallback(new NickUpdateCallback(this));
			nickUpdateDialog.show();
			break;
		case R.id.sex_edit_img:
			// The sex dialog starts from the stored value in currentUser, not from the TextView
			// text, which may be the unknown placeholder.
			SexEditDialog sexUpdateDialog = new SexEditDialog(
					EditInfoMainActivity.this, currentUser.getSex());
			sexUpdateDialog.setCallback(new SexTextSetter(this));
			sexUpdateDialog.show();
			break;
		case R.id.address_edit_img:
			// The address edit starts at province choice; AddressTextSetter receives the result
			// for this activity.
			AddressTextSetter addressCallback = new AddressTextSetter(this);
			ProvincePickerDialog provinceDialog = new ProvincePickerDialog(this);
			provinceDialog.setCallback(addressCallback);
			provinceDialog.show();
			break;
		case R.id.grade_edit_img:
			int currentGrade = currentUser.getGrade();
			GradeDialog dialog = new GradeDialog(this, currentGrade);
			dialog.setCallback(new GradeCallback(this));
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled, so a cancelled capture, pick or crop leaves the avatar and
		// headBitmap unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAPTURE:
				// 拍照完成之后的处理
				Uri inputUri = Uri.fromFile(TzyConstants.getTempImageFile());
				photoHelper.cropImage(this, inputUri,
						TzyConstants.getCropImageFile());
				break;
			case REQUEST_PICK:
				// 取得图片后的处理
				Uri photoUri = data.getData();
				photoHelper.cropImage(this, photoUri,
						TzyConstants.getCropImageFile());
				break;
			case REQUEST_CROP:
				Bundle extras = data.getExtras();
				// 上传头像
				headBitmap = ImageLoader.decodeFile(TzyConstants
						.getCropImageFile());
				headBitmap = ImageLoader.cropToCircle(headBitmap);
				headImageView.setImageBitmap(headBitmap);
				// The upload sends a second decode of the same crop file, so the server gets the
				// crop as cropped, while the circle cut is only shown on screen.
				Bitmap bitmap = BitmapFactory.decodeFile(TzyConstants
						.getCropImageFile().getAbsolutePath());
				final ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.show();
				progressDialog.setContentView(R.layout.custom_progressdialog);
				// The progress dialog can be cancelled by the user. It is handed to
				// AvatarUploadCallback together with this activity.
				progressDialog.setCancelable(true);
				HttpClientHelper.postWithImage(
						"http://api.service.example?method=zuoye.profile.saveLogo",
						null, bitmap, this, new AvatarUploadCallback(this,
								progressDialog));
				break;

			}
		}
	}
}
