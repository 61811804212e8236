/*
 * Shows one question with its answers and supplements, all read from the JSON passed in the
 * "result" intent extra, and lets the user post an answer, share the question or report it. init
 * runs from both onCreate and onNewIntent, and each run rebuilds the lists, view bindings,
 * adapters and share popup. A photo answer goes through several activity results: a camera or
 * gallery result starts a crop, and the crop result shows the image and sets hasPhoto. Sending
 * then decodes the crop file and posts it with the text. At the end of each init, a delayed empty
 * message goes to the handler.
 */
package com.qualelio.taohomework.ui;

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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.account.LoginState;
import com.qualelio.taohomework.share.ShareHelper;
import com.qualelio.taohomework.ui.dialog.TakePicDialog;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageCropper;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.util.JsonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TAQuestionDetailsActivity extends BaseStatisticalActivity implements View.OnClickListener {

    String questionId;
    String questionPic;
    private String resultJson;
    private String questionText;
    String answerText;
    TextView contentView;
    ImageView questionImageView;
    private ImageView backView;
    private ImageView moreView;
    TextView subjectView;
    TextView nameView;
    TextView timeView;
    TextView answerNumView;
    TextView noAnswerTipView;
    private ImageView headView;
    TAQuestionAnswersAdapter answerAdapter;
    QuestionDetailsAdapter supplementAdapter;
    ListView answerListView;
    ListView supplementList;
    ArrayList answerList;
    private ArrayList supplementData;
    ProgressDialog progressDialog;
    private ImageView sendView;
    EditText answerEdit;
    ImageView cameraView;
    /**
     * Request codes checked in onActivityResult; camera and gallery results both start a crop that
     * reports back with cropRequestCode.
     */
    private final int cameraRequestCode = 1000;
    private final int galleryRequestCode = 1001;
    private final int cropRequestCode = 1002;
    private final int extraRequestCode = 2000;
    ImageCropper photoCropHelper;
    int answerCount;
    /**
     * Set only by a successful crop result. When true, sending allows empty text and attaches the
     * bitmap decoded from the crop file.
     */
    boolean hasPhoto = false;
    /**
     * Replaced by the info's accept_answer_id on every init, so "0" holds only before the first
     * parse.
     */
    String acceptAnswerId = "0";
    private AccountManager accountHelper;
    private Handler mHandler = new TAQuestionScrollHandler(this);
    private PopupWindow sharePopup;
    private View.OnClickListener reportListener = new TAQuestionReportClickListener(this);
    SelectPicPopupWindow reportPopup;

    // Shows a confirmation toast and sends the report request for the question
    static void reportQuestion(TAQuestionDetailsActivity activity, Map map) {
        Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
        HttpClientHelper.get("http://api.homework.example?method=zuoye.report.reportQuestion", map, activity,
                new TAQuestionEmptyResponse(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tzy_his_homework);
        accountHelper = new AccountManager(this);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        init();
    }

    private void init() {
        // The lists are recreated on every init, so onNewIntent does not append a new question's
        // answers to the old ones.
        answerList = new ArrayList();
        supplementData = new ArrayList();
        Intent intent = this.getIntent();
        // Everything shown comes from this JSON; no request is made here to load the question
        // itself.
        resultJson = intent.getStringExtra("result");
        questionImageView = (ImageView) this.findViewById(R.id.q_imageView);
        photoCropHelper = new ImageCropper();
        answerEdit = (EditText) this.findViewById(R.id.answer_content_et);
        cameraView = (ImageView) this.findViewById(R.id.my_camera);
        sendView = (ImageView) this.findViewById(R.id.send_img);
        backView = (ImageView) this.findViewById(R.id.backImageView);
        backView.setOnClickListener(this);
        moreView = (ImageView) this.findViewById(R.id.moreView);
        nameView = (TextView) this.findViewById(R.id.name_tv);
        timeView = (TextView) this.findViewById(R.id.time_tv);
        answerNumView = (TextView) this.findViewById(R.id.answernum_tv_1);
        noAnswerTipView = (TextView) this.findViewById(R.id.no_answer_tip_tv);
        contentView = (TextView) this.findViewById(R.id.content_tv);
        subjectView = (TextView) this.findViewById(R.id.subject_tv);
        headView = (ImageView) this.findViewById(R.id.hishead_img);
        moreView.setOnClickListener(this);
        answerListView = (ListView) findViewById(R.id.his_q_a_list);
        supplementList = (ListView) findViewById(R.id.supplement_list);
        cameraView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        questionImageView.setOnClickListener(new TAQuestionImageClickListener(this));

        // Nested objects are read back as JSON text and queried again, for example info, then
        // q_user_info, then u_name.
        String questionInfo = JsonHelper.getString(resultJson, "info");
        questionText = JsonHelper.getString(questionInfo, "q_info");
        questionId = JsonHelper.getString(questionInfo, "q_id");
        questionPic = JsonHelper.getString(questionInfo, "q_pic");
        String questionTime = JsonHelper.getString(questionInfo, "q_create_time");
        String qUser = JsonHelper.getString(questionInfo, "q_user_info");
        String userName = JsonHelper.getString(qUser, "u_name");
        String userLogo = JsonHelper.getString(qUser, "u_logo");
        
        // The subject label is the two type names joined with no separator, so "A" and "B" display
        // as "AB".
        String typeA = JsonHelper.getString(JsonHelper.getString(questionInfo, "q_type_a"), "type_name");
        String typeB = JsonHelper.getString(JsonHelper.getString(questionInfo, "q_type_b"), "type_name");
        answerCount = JsonHelper.getInt(questionInfo, "q_answer_num");

        acceptAnswerId = JsonHelper.getString(questionInfo, "accept_answer_id");

        nameView.setText(userName);
        subjectView.setText(typeA + typeB);
        ImageUtil.displayImage(headView, userLogo);
        timeView.setText(questionTime);

        // An empty question text or picture hides its view instead of leaving a blank one.
        if (!"".equals(questionText)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(questionText);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (!"".equals(questionPic)) {
            questionImageView.setVisibility(View.VISIBLE);
            ImageUtil.displayPlainImage(this, questionImageView, questionPic);
        } else {
            questionImageView.setVisibility(View.GONE);
        }

        if (answerCount > 0) {
            // The count sits between two string resources, so 3 answers show as tip_1 + "3" +
            // tip_2.
            answerNumView.setText(getResources().getString(R.string.tzy_answernum_tip_1) + answerCount + getResources().getString(R.string.tzy_answernum_tip_2));
            noAnswerTipView.setVisibility(View.GONE);
            answerNumView.setVisibility(View.VISIBLE);
            answerListView.setVisibility(View.VISIBLE);
        } else {
            // Drops the first and last character of the info JSON text. For "{}" or an empty info
            // nothing is left, and the question is shown as deleted.
            String sub = questionInfo.length() < 2 ? "" : questionInfo.substring(1, questionInfo.length() - 1);
            // Both branches hide the count and the answer list. They differ only in the tip text:
            // deleted versus not yet answered.
            if (sub.length() == 0) {
                noAnswerTipView.setVisibility(View.VISIBLE);
                noAnswerTipView.setText(AppUtils.getStringRes(R.string.already_delete));
                answerNumView.setVisibility(View.GONE);
                answerListView.setVisibility(View.GONE);
            } else {
                noAnswerTipView.setVisibility(View.VISIBLE);
                noAnswerTipView.setText("还没有人回答，快来抢答吧");
                answerNumView.setVisibility(View.GONE);
                answerListView.setVisibility(View.GONE);
            }
        }

        // Parse errors are only printed, and the adapter is still built over any answers added
        // before the exception.
        try {
            parseAnswers(resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        answerAdapter = new TAQuestionAnswersAdapter(this, this, answerList);
        answerListView.setAdapter(answerAdapter);
        // Supplements are parsed separately, so a broken answer section does not stop them from
        // loading.
        try {
            parseSupplements(resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        supplementAdapter = new QuestionDetailsAdapter(this, this, supplementData);

        supplementList.setAdapter(supplementAdapter);

        // A new popup is built on each init, and its share and report items route back to this
        // activity's onClick.
        sharePopup = new PopupView().getPopupWindow(this);

        sharePopup.getContentView().findViewById(R.id.txt_share).setOnClickListener(this);
        sharePopup.getContentView().findViewById(R.id.txt_report).setOnClickListener(this);

        // Sends an empty message to the handler 10 ms after the views and adapters are in place.
        mHandler.sendEmptyMessageDelayed(0, 10);
    }

    /**
     * Reads info.q_answer_info.list. An entry without an a_user_info object is skipped, but any
     * other missing field throws out of the loop, keeping the earlier entries in answerList. If
     * info or q_answer_info is missing, it throws before any entry is read.
     */
    private void parseAnswers(String json) throws JSONException {
        JSONObject jo = new JSONObject(json).getJSONObject("info").getJSONObject("q_answer_info");
        JSONArray QAArray = jo.getJSONArray("list");
        for (int i = 0; i < QAArray.length(); i++) {
            // Each answer becomes a flat map that mixes the author's u_ fields with the answer's
            // a_ fields and its q_id.
            HashMap map = new HashMap();
            JSONObject aUserInfo;
            try {
                aUserInfo = QAArray.getJSONObject(i).getJSONObject("a_user_info");
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            map.put("u_logo", aUserInfo.getString("u_logo"));
            map.put("u_name", aUserInfo.getString("u_name"));
            map.put("u_qualelio_id", aUserInfo.getString("u_qualelio_id"));
            map.put("u_teacher_flag", aUserInfo.getString("u_teacher_flag"));

            map.put("a_info", QAArray.getJSONObject(i).getString("a_info"));
            map.put("a_pic", QAArray.getJSONObject(i).getString("a_pic"));
            map.put("a_create_time", QAArray.getJSONObject(i).getString("a_create_time"));
            map.put("a_ask_num", QAArray.getJSONObject(i).getString("a_ask_num"));
            map.put("a_id", QAArray.getJSONObject(i).getString("a_id"));
            map.put("q_id", QAArray.getJSONObject(i).getString("q_id"));
            map.put("a_request_accept_flag", QAArray.getJSONObject(i).getString("a_request_accept_flag"));
            answerList.add(map);
        }
    }

    /**
     * Reads info.q_supplement_info as a bare array, unlike the answers, which sit under a "list"
     * key. Each entry keeps only a_info and a_pic, and a missing field ends the loop with the
     * earlier entries kept.
     */
    private void parseSupplements(String json) throws JSONException {
        JSONArray supplementArray = new JSONObject(json).getJSONObject("info").getJSONArray("q_supplement_info");
        for (int i = 0; i < supplementArray.length(); i++) {
            HashMap map = new HashMap();
            map.put("a_info", supplementArray.getJSONObject(i).getString("a_info"));
            map.put("a_pic", supplementArray.getJSONObject(i).getString("a_pic"));
            supplementData.add(map);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreView:
                sharePopup.showAsDropDown(moreView);
                break;
            case R.id.my_camera:
                new TakePicDialog(this, "拍照").show();
                break;
            case R.id.send_img:
                answerText = answerEdit.getText().toString();
                // Text may be empty only when a photo is attached; whitespace-only text counts as
                // content.
                if (!hasPhoto && ("".equals(answerText) || null == answerText)) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                Bitmap bmp = null;
                if (hasPhoto) {
                    // The photo is read back from the crop file rather than kept in memory, so a
                    // file that cannot be decoded gives a null bitmap.
                    bmp = BitmapFactory.decodeFile(TzyConstants.getCropImageFile().getAbsolutePath());
                }
                String url = "http://api.homework.example?method=zuoye.answer.addAnswer";
                Map postParams = new HashMap<String, String>();
                // The question id is read again from resultJson, which is the same info object
                // that questionId came from.
                String qid = JsonHelper.getString(JsonHelper.getString(resultJson, "info"), "q_id");
                postParams.put("q_id", qid);
                postParams.put("a_info", answerText);
                progressDialog = new ProgressDialog(this);
                // If the dialog cannot be shown, the send is abandoned before any request is made.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    break;
                }
                // The custom layout is set after show, once the dialog has built its own content.
                progressDialog.setContentView(R.layout.custom_progressdialog);
                progressDialog.setCancelable(true);
                // bmp is null for a text-only answer. The response callback also gets postParams.
                HttpClientHelper.postWithImage(url,
                        postParams,
                        bmp,
                        this,
                        new TAQuestionAnswerResponse(this, postParams));
                break;
                
            case R.id.backImageView:
                finish();
                break;
            case R.id.txt_share:
                ShareHelper.share(this, subjectView.getText().toString(), questionId, questionPic);
                sharePopup.dismiss();
                break;
            case R.id.txt_report:
                sharePopup.dismiss();
                reportPopup = new SelectPicPopupWindow(this, reportListener);
                reportPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.viewMyQuestionBtn:
                finish();
                LoginState.getInstance().setDataDirty(true);
                MainActivity.tabHost.setCurrentTab(4);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so hasPhoto keeps its previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case cameraRequestCode:
                    // The camera result is read from the shared temp file, which is then cropped
                    // into the crop file.
                    File temp = TzyConstants.getTempImageFile();
                    Uri uri = Uri.fromFile(temp);
                    ImageCropper.startCrop(this, uri, TzyConstants.getCropImageFile(), cropRequestCode);
                    break;

                case galleryRequestCode:
                    // A gallery result carries the picked image's URI in data, which is cropped
                    // into the same crop file.
                    ImageCropper.startCrop(this, data.getData(), TzyConstants.getCropImageFile(), cropRequestCode);
                    break;

                case cropRequestCode:
                    // The cropped image replaces the camera icon and serves as the preview of what
                    // will be sent.
                    cameraView.setImageBitmap(ImageLoader.decodeFile(TzyConstants.getCropImageFile()));
                    hasPhoto = true;
                    break;
            }
        }
    }

}
