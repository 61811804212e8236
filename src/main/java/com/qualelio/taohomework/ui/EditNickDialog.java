/*
 * Nickname editor. The text field starts with the current nick, and the finish button either
 * closes at once when the text is unchanged or sends it as u_name to the save-name endpoint. On a
 * zero status it dismisses and passes the new nick, as plain text, to the CommonResponse from
 * setCommonResponse. Any other status keeps the dialog open and toasts the server's msg.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class EditNickDialog extends Dialog implements View.OnClickListener {

    private ImageView backImageView;
    private EditText nick_et;
    private TextView finish_tv;
    Activity mActivity;
    private CommonResponse mCommonResponse;
    /**
     * Text read at finish time and kept in a field, so the network callback reports exactly what
     * was sent.
     */
    String mNickEditing;
    /**
     * Nick at open time, used only for the unchanged check.
     */
    private String mNickCurrent;

    public EditNickDialog(Activity context, String nick) {
        super(context, R.style.tzy_account_dialog);
        mActivity = context;
        setContentView(R.layout.tzy_mycenter_edit_nick);
        nick_et = (EditText) findViewById(R.id.nick_et);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        finish_tv = (TextView) findViewById(R.id.finish_tv);
        nick_et = (EditText) findViewById(R.id.nick_et);
        nick_et.setText(nick);
        backImageView.setOnClickListener(this);
        finish_tv.setOnClickListener(this);
        mNickCurrent = nick;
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
            mNickEditing = nick_et.getText().toString();
            // The comparison is exact, so added spaces count as a change. With a null starting
            // nick, every finish sends a request, even for an empty name.
            if (mNickCurrent != null && mNickCurrent.equals(mNickEditing)) {
                dismiss();
                return;
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("u_name", mNickEditing);
            TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.profile.saveName", map, mActivity,
                    new CommonResponse() {

                @Override
                public void response(String jsonResult) {
                    int status = JsonHelper.getInt(jsonResult, "status");
                    if (status == 0) {
                        dismiss();
                        mCommonResponse.response(mNickEditing);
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

}
