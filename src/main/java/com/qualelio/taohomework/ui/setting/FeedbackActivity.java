/*
 * Feedback screen with six selectable categories and a free-text field. Each select button has its
 * own listener class and a matching background and dot image, all numbered 1 to 6 and looked up in
 * onCreate. resetSelection repaints all six with the unselected look, and selectedColor is
 * package-visible for marking the chosen one. handleSubmitResult turns a submit response into a
 * toast and closes the screen on success.
 */
package com.qualelio.taohomework.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.ui.BaseStatisticalActivity;
import com.qualelio.taohomework.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseStatisticalActivity {

    private View backButton;
    private Button submitButton;
    private Button selectButton1;
    private Button selectButton2;
    private Button selectButton3;
    private Button selectButton4;
    private Button selectButton5;
    private Button selectButton6;

    /**
     * Package-visible, like the dot images below, and indexed 1 to 6 to match selectButton1 to
     * selectButton6.
     */
    ImageView selectBg1;
    ImageView selectBg2;
    ImageView selectBg3;
    ImageView selectBg4;
    ImageView selectBg5;
    ImageView selectBg6;

    ImageView selectDot1;
    ImageView selectDot2;
    ImageView selectDot3;
    ImageView selectDot4;
    ImageView selectDot5;
    ImageView selectDot6;

    EditText suggestInput;

    /**
     * Starts at 0 before any option is chosen.
     */
    int type = 0;

    Context context;

    /**
     * Both colors are static, so every instance of this activity shares them; they start at 0
     * until onCreate loads them from resources.
     */
    static int selectedColor = 0;
    private static int unselectedColor = 0;

    /**
     * 处理反馈提交的返回结果.
     */
    static void handleSubmitResult(FeedbackActivity activity, String response) {
        // A response that is not JSON, or has no int status, throws JSONException, which is only
        // printed.
        try {
            int status = new JSONObject(response).getInt("status");
            // Status 10001 and 10002 each show an error toast and keep the screen open; status 0
            // shows success and finishes; any other status shows nothing.
            if (status == 10001) {
                AppUtils.showToast(activity.context, AppUtils.getString(R.string.error_args));
            } else if (status == 10002) {
                AppUtils.showToast(activity.context, AppUtils.getString(R.string.server_error));
            } else if (status == 0) {
                AppUtils.showToast(activity.context, AppUtils.getString(R.string.report_success));
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        context = this;

        backButton = findViewById(R.id.btn_back1);
        submitButton = (Button) findViewById(R.id.submit_btn);

        selectButton1 = (Button) findViewById(R.id.iv_select_btn1);
        selectButton2 = (Button) findViewById(R.id.iv_select_btn2);
        selectButton3 = (Button) findViewById(R.id.iv_select_btn3);
        selectButton4 = (Button) findViewById(R.id.iv_select_btn4);
        selectButton5 = (Button) findViewById(R.id.iv_select_btn5);
        selectButton6 = (Button) findViewById(R.id.iv_select_btn6);

        selectBg1 = (ImageView) findViewById(R.id.iv_select_bg1);
        selectBg2 = (ImageView) findViewById(R.id.iv_select_bg2);
        selectBg3 = (ImageView) findViewById(R.id.iv_select_bg3);
        selectBg4 = (ImageView) findViewById(R.id.iv_select_bg4);
        selectBg5 = (ImageView) findViewById(R.id.iv_select_bg5);
        selectBg6 = (ImageView) findViewById(R.id.iv_select_bg6);

        selectDot1 = (ImageView) findViewById(R.id.iv_select_dot1);
        selectDot2 = (ImageView) findViewById(R.id.iv_select_dot2);
        selectDot3 = (ImageView) findViewById(R.id.iv_select_dot3);
        selectDot4 = (ImageView) findViewById(R.id.iv_select_dot4);
        selectDot5 = (ImageView) findViewById(R.id.iv_select_dot5);
        selectDot6 = (ImageView) findViewById(R.id.iv_select_dot6);

        suggestInput = (EditText) findViewById(R.id.suggest_text_et);

        // Colors are loaded before the listeners are attached, so a click already sees the
        // resource values.
        selectedColor = getResources().getColor(R.color.tzy_green);
        unselectedColor = getResources().getColor(R.color.tzy_dark_gray);

        backButton.setOnClickListener(new FeedbackBackListener(this));
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));

        // Each option has its own listener class, built around this activity.
        selectButton1.setOnClickListener(new FeedbackType1Listener(this));

        selectButton2.setOnClickListener(new FeedbackType2Listener(this));

        selectButton3.setOnClickListener(new FeedbackType3Listener(this));

        selectButton4.setOnClickListener(new FeedbackType4Listener(this));

        selectButton5.setOnClickListener(new FeedbackType5Listener(this));

        selectButton6.setOnClickListener(new FeedbackType6Listener(this));
    }

    /**
     * Repaints only the six options; type and the suggestion text stay unchanged.
     */
    public final void resetSelection() {
        // 将所有选项重置为未选中状态.
        selectBg1.setBackgroundColor(unselectedColor);
        selectDot1.setBackgroundResource(R.drawable.tzy_select_none);
        selectBg2.setBackgroundColor(unselectedColor);
        selectDot2.setBackgroundResource(R.drawable.tzy_select_none);
        selectBg3.setBackgroundColor(unselectedColor);
        selectDot3.setBackgroundResource(R.drawable.tzy_select_none);
        selectBg4.setBackgroundColor(unselectedColor);
        selectDot4.setBackgroundResource(R.drawable.tzy_select_none);
        selectBg5.setBackgroundColor(unselectedColor);
        selectDot5.setBackgroundResource(R.drawable.tzy_select_none);
        selectBg6.setBackgroundColor(unselectedColor);
        selectDot6.setBackgroundResource(R.drawable.tzy_select_none);
    }
}
