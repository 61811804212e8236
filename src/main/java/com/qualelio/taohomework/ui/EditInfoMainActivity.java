/*
 * Profile editing screen. It shows the user's id, nick, sex, address and grade from the MyInfo
 * held by the TaoHomework singleton. Each edit button opens a dialog whose CommonResponse callback
 * writes the saved value back into the matching label. Tapping the head area starts a capture or
 * pick flow that continues in onActivityResult, which crops the image, shows it as a circle and
 * uploads it. The back button returns the cropped bitmap, if there is one, and the current nick
 * label to the caller as the activity result.
 */
package com.qualelio.taohomework.ui;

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

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.DUtils;
import com.qualelio.taohomework.model.MyInfo;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.ImageCropper;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.JsonHelper;

import java.io.File;

public class EditInfoMainActivity extends BaseStatisticalActivity implements View.OnClickListener {

    private ImageView head_img;
    private RelativeLayout edit_head_rl;
    private Button nick_edit_img;
    private Button sex_edit_img;
    private Button address_edit_img;
    private Button grade_edit_img;

    private ImageView backImageView;

    /**
     * Request codes handed to PicTakeDialog and ImageCropper; onActivityResult tells the three
     * steps apart by them, so they must stay distinct.
     */
    private final int REQUEST_CAPTURE = 1000;
    private final int REQUEST_PICK = 1001;
    private final int REQUEST_CROP = 1002;
    private TextView taomeeid_tv;
    private TextView nick_tv;
    private TextView sex_tv;
    private TextView address_tv;
    MyInfo myInfo;
    private TextView grade_tv;
    /**
     * Circular head image from the last finished crop; it stays null until a crop completes and is
     * only then put into the result intent.
     */
    Bitmap cropBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tzy_mycenter_edit_main);
        init();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before init rereads MyInfo and
        // rebinds every view.
        setIntent(intent);
        init();
    };

    /**
     * Looks up views, sets listeners and fills every label from the current MyInfo, so running it
     * again from onNewIntent refreshes the whole screen.
     */
    private void init() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        head_img = (ImageView) findViewById(R.id.head_img);
        edit_head_rl = (RelativeLayout) findViewById(R.id.edit_head_rl);
        edit_head_rl.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        myInfo = TaoHomework.getInstance().getmMyInfo();
        TaoHomework.setHeadImg(this, head_img, myInfo.getHeadUrl());
        taomeeid_tv = (TextView) findViewById(R.id.taomeeid_tv);
        nick_tv = (TextView) findViewById(R.id.nick_tv);
        sex_tv = (TextView) findViewById(R.id.sex_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        // A city code of 0 counts as no address, so no province or city lookup is made.
        if (myInfo.getAddressCity() == 0) {
            address_tv.setText(R.string.tzy_unknown);
        } else {
            address_tv.setText(DUtils.getLocationText(myInfo.getAddressProvince(), myInfo.getAddressCity()));
        }
        grade_tv = (TextView) findViewById(R.id.grade_tv);
        taomeeid_tv.setText("" + myInfo.getUserid());
        nick_tv.setText(myInfo.getNick());
        // Null and empty sex both show the unknown string.
        if (myInfo.getSex() == null || "".equals(myInfo.getSex())) {
            sex_tv.setText(R.string.tzy_unknown);
        } else {
            sex_tv.setText(myInfo.getSex());
        }
        // Grade 0 shows a fixed placeholder label instead of a grade name.
        grade_tv.setText(myInfo.getGrade() == 0 ? "未设置" : TaoHomework.getGradeString(myInfo.getGrade()));
        nick_edit_img = (Button) findViewById(R.id.nick_edit_img);
        sex_edit_img = (Button) findViewById(R.id.sex_edit_img);
        address_edit_img = (Button) findViewById(R.id.address_edit_img);
        grade_edit_img = (Button) findViewById(R.id.grade_edit_img);
        nick_edit_img.setOnClickListener(this);
        sex_edit_img.setOnClickListener(this);
        address_edit_img.setOnClickListener(this);
        grade_edit_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.backImageView:
            Intent myCenterIntent = new Intent(this, MyCenterActivity.class);
            if (cropBitmap != null) {
                // Only a crop finished during this visit is returned; without one the headImg key
                // is absent from the result.
                myCenterIntent.putExtra("headImg", cropBitmap);
            }
            // The nick is read from the label, which the nick dialog callback updates, so an edit
            // made here reaches the caller.
            myCenterIntent.putExtra("nick", nick_tv.getText().toString());
            setResult(RESULT_OK, myCenterIntent);
            finish();
            break;
        case R.id.edit_head_rl:
            // Both request codes go to PicTakeDialog, so its capture or pick results come back
            // through onActivityResult below.
            PicTakeDialog takePicDialog = new PicTakeDialog(this, REQUEST_CAPTURE, REQUEST_PICK, "拍照");
            takePicDialog.show();
            break;
        case R.id.nick_edit_img:
            EditNickDialog myCenterEditNickDialog = new EditNickDialog(EditInfoMainActivity.this,
                    nick_tv.getText().toString());
            myCenterEditNickDialog.setCommonResponse(new CommonResponse() {

                @Override
                public void response(String jsonResult) {
                    // jsonResult is the plain new nick here, not JSON; it updates both the label
                    // and MyInfo.
                    nick_tv.setText(jsonResult);
                    myInfo.setNick(jsonResult);
                }
            });
            myCenterEditNickDialog.show();
            break;
        case R.id.sex_edit_img:
            EditSexDialog myCenterEditSexDialog = new EditSexDialog(EditInfoMainActivity.this, myInfo.getSex());
            myCenterEditSexDialog.setCommonResponse(new CommonResponse() {

                @Override
                public void response(String jsonResult) {
                    // The sex is also stored in MyInfo, so the dialog preselects it next time.
                    sex_tv.setText(jsonResult);
                    myInfo.setSex(jsonResult);
                }
            });
            myCenterEditSexDialog.show();
            break;
        case R.id.address_edit_img:
            CommonResponse setLocationResponse = new CommonResponse() {

                @Override
                public void response(String jsonResult) {
                    // Only the label changes here. The text is either a city name or a province
                    // and city joined by a full-width comma, as EditLocationCityDialog builds it.
                    address_tv.setText(jsonResult);
                }
            };
            EditLocationDialog myCenterEditLocationDialog = new EditLocationDialog(EditInfoMainActivity.this,
                    myInfo.getGrade());
            myCenterEditLocationDialog.setCommonResponse(setLocationResponse);
            myCenterEditLocationDialog.show();
            break;
        case R.id.grade_edit_img:
            EditGradeDialog myCenterEditGradeDialog = new EditGradeDialog(EditInfoMainActivity.this, myInfo.getGrade());
            myCenterEditGradeDialog.setCommonResponse(new CommonResponse() {

                @Override
                public void response(String jsonResult) {
                    // The dialog reports the grade as a numeric string such as "5"; it is parsed
                    // once for MyInfo and once for the label.
                    TaoHomework.getInstance().getmMyInfo().setGrade(Integer.parseInt(jsonResult));
                    grade_tv.setText(TaoHomework.getGradeString(Integer.parseInt(jsonResult)));
                }
            });
            myCenterEditGradeDialog.show();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled step ends the photo flow.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case (REQUEST_CAPTURE):
                // A camera capture is read from the singleton's temp file, and the crop writes to
                // its crop file.
                ImageCropper.startCrop(EditInfoMainActivity.this, Uri.fromFile(TaoHomework.getInstance()
                        .getPicTempFile()), TaoHomework.getInstance().getPicCropFile(), REQUEST_CROP);
                break;
            case (REQUEST_PICK):
                // For a pick, the source is the Uri carried by the returned intent.
                ImageCropper.startCrop(EditInfoMainActivity.this, data.getData(), TaoHomework.getInstance()
                        .getPicCropFile(), REQUEST_CROP);
                break;
            case (REQUEST_CROP):
                data.getExtras();
                // The crop result is read back from the crop file, not from the intent, and made
                // circular for display.
                cropBitmap = ImageLoader.decodeFile(TaoHomework.getInstance().getPicCropFile());
                cropBitmap = ImageLoader.cropToCircle(cropBitmap);
                head_img.setImageBitmap(cropBitmap);
                File headImgFile = TaoHomework.getInstance().getPicCropFile();
                // The upload decodes the crop file afresh instead of reusing the circular display
                // bitmap.
                Bitmap photo = BitmapFactory.decodeFile(headImgFile.getAbsolutePath());
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.show();
                // setContentView comes after show() so the custom layout replaces the one the
                // dialog sets up when first shown.
                progressDialog.setContentView(R.layout.custom_progressdialog);
                progressDialog.setCancelable(true);
                TaoHomework.postDatasToNet("http://api.homework.example?method=zuoye.profile.saveLogo", null, photo, this,
                        new CommonResponse() {

                            @Override
                            public void response(String jsonResult) {
                                // The progress dialog closes on any reply. Only a zero status
                                // stores the returned logo URL in MyInfo, while the shown image
                                // was already updated before the upload.
                                progressDialog.cancel();
                                int status = JsonHelper.getInt(jsonResult, "status");
                                if (status == 0) {
                                    myInfo.setHeadUrl(JsonHelper.getString(jsonResult, "logo"));
                                }
                            }
                        });
                break;
            default:
                break;
            }
        }
    }
}
