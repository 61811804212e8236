/*
 * Full-screen grade picker. The constructor maps a grade number from 1 to 7 onto one of seven
 * radio buttons. The finish button maps the checked button back to a number and sends it as
 * u_grade to the save-grade endpoint. On a zero status the dialog dismisses itself and hands that
 * number, as a string, to the CommonResponse given by setCommonResponse. mGrade carries the number
 * from getSelectGrade to the network callback, and any other status keeps the dialog open and
 * shows the server's msg in a toast.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class EditGradeDialog extends Dialog implements View.OnClickListener {

    private ImageView backImageView;
    Activity mActivity;
    RadioGroup grade_radio;
    private TextView finish_tv;
    /**
     * Last grade produced by getSelectGrade; starts at 0, and initGrade never sets it.
     */
    int mGrade;
    private CommonResponse mCommonResponse;

    public EditGradeDialog(Activity context, int grade) {
        super(context, R.style.tzy_account_dialog);
        mActivity = context;
        setContentView(R.layout.tzy_mycenter_edit_grade);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        grade_radio = (RadioGroup) findViewById(R.id.grade_radio);
        finish_tv = (TextView) findViewById(R.id.finish_tv);
        finish_tv.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        initGrade(grade);
    }

    /**
     * Must be called before a save succeeds, because the success path calls this response
     * directly.
     */
    public void setCommonResponse(CommonResponse commonResponse) {
        mCommonResponse = commonResponse;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backImageView:
            dismiss();
            break;
        case R.id.finish_tv:
            Map<String, String> map = new HashMap<String, String>();
            // Example: with middle_two_radio checked, getSelectGrade returns 3 and the request
            // carries u_grade=3.
            map.put("u_grade", "" + getSelectGrade(grade_radio.getCheckedRadioButtonId()));
            TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.profile.saveGrade", map, mActivity,
                    new CommonResponse() {

                @Override
                public void response(String jsonResult) {
                    int status = JsonHelper.getInt(jsonResult, "status");
                    if (status == 0) {
                        dismiss();
                        // Reports mGrade, the value that was sent, so the caller receives a string
                        // such as "3".
                        mCommonResponse.response("" + mGrade);
                    } else {
                        String msg = JsonHelper.getString(jsonResult, "msg");
                        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                    }
                }
            });
            break;

        default:
            break;
        }
    }

    /**
     * Grades outside 1 to 7, such as 0, check no button here.
     */
    void initGrade(int grade) {
        switch (grade) {
        case 1:
            grade_radio.check(R.id.primary_radio);
            break;
        case 2:
            grade_radio.check(R.id.middle_one_radio);
            break;
        case 3:
            grade_radio.check(R.id.middle_two_radio);
            break;
        case 4:
            grade_radio.check(R.id.middle_three_radio);
            break;
        case 5:
            grade_radio.check(R.id.high_one_radio);
            break;
        case 6:
            grade_radio.check(R.id.high_two_radio);
            break;
        case 7:
            grade_radio.check(R.id.high_three_radio);
            break;
        default:
            break;
        }
    }

    /**
     * Inverse of initGrade. An unrecognised id, such as -1 when nothing is checked, leaves mGrade
     * as it was, so a fresh dialog returns 0.
     */
    int getSelectGrade(int id) {
        switch (id) {
        case R.id.primary_radio:
            mGrade = 1;
            break;
        case R.id.middle_one_radio:
            mGrade = 2;
            break;
        case R.id.middle_two_radio:
            mGrade = 3;
            break;
        case R.id.middle_three_radio:
            mGrade = 4;
            break;
        case R.id.high_one_radio:
            mGrade = 5;
            break;
        case R.id.high_two_radio:
            mGrade = 6;
            break;
        case R.id.high_three_radio:
            mGrade = 7;
            break;

        default:
            break;
        }
        return mGrade;
    }

}
