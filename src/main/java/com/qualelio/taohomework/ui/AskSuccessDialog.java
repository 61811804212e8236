/*
 * Dialog shown after a question is submitted; both of its controls close it and finish the host
 * activity, and the view-question button also flags LoginState for a data refresh and switches the
 * tab of MainActivity's shared tabHost.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.LoginState;
import com.qualelio.taohomework.ui.tab.MainActivity;

public final class AskSuccessDialog extends Dialog implements android.view.View.OnClickListener {

    Activity mActivity;
    private Button viewQuestionButton;
    private ImageView backImage;

    /**
     * The views are looked up right after setContentView, because findViewById finds nothing
     * before the layout is set.
     */
    public AskSuccessDialog(Activity activity) {
        super(activity, R.style.tzy_account_dialog);
        mActivity = activity;

        setContentView(R.layout.tzy_ask_suc);
        backImage = (ImageView) findViewById(R.id.backImageView);
        viewQuestionButton = (Button) findViewById(R.id.viewMyQuestionBtn);

        backImage.setOnClickListener(this);
        viewQuestionButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.backImageView:
            this.dismiss();
            mActivity.finish();
            break;

        case R.id.viewMyQuestionBtn:
            this.dismiss();
            mActivity.finish();
            // Data is marked dirty on every tap; pendingSync simply mirrors isInitialized, so a
            // sync is requested only when LoginState has already been initialized.
            LoginState.getInstance().setDataDirty(true);
            if (LoginState.getInstance().isInitialized()) {
                LoginState.getInstance().setPendingSync(true);
            } else {
                LoginState.getInstance().setPendingSync(false);
            }
            // tabHost is a static field on MainActivity, so this call depends on MainActivity
            // having set it.
            MainActivity.tabHost.setCurrentTab(4);
            break;

        default:
            break;
        }

    }

}
