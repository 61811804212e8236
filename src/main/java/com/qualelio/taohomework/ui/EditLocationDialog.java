/*
 * First step of address editing. It lists every province in SharedLists.sharedList as a button
 * followed by a divider, and a tap opens EditLocationCityDialog for that province name.
 * setCommonResponse wraps the caller's callback so that a saved city also closes this list before
 * the caller sees the text. The resulting order is: the city dialog dismisses, then this list
 * dismisses, then the caller updates.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.SharedLists;

public class EditLocationDialog extends Dialog implements View.OnClickListener {

    private ImageView backImageView;
    RadioGroup location_radio;
    private CommonResponse mCommonResponse;
    private LinearLayout provinceListLayout;
    /**
     * Static, so it holds the activity of the most recently built dialog.
     */
    private static Activity mActivity;
    private static String location_text;

    public EditLocationDialog(Activity activity, int grade) {
        super(activity, R.style.tzy_account_dialog);
        mActivity = activity;
        setContentView(R.layout.tzy_mycenter_edit_location);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        provinceListLayout = (LinearLayout) findViewById(R.id.location_province_list);
        backImageView.setOnClickListener(this);
        int dividerColor = activity.getResources().getColor(R.color.tzy_gray);
        // Unlike the city list, a divider also follows the last province.
        for (int i = 0; i < SharedLists.sharedList.size(); i++) {
            ProvinceButton provinceBtn = new ProvinceButton(activity);
            provinceBtn.setText(SharedLists.sharedList.get(i).getName());
            provinceListLayout.addView(provinceBtn);
            View devider = new View(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            devider.setLayoutParams(layoutParams);
            devider.setBackgroundColor(dividerColor);
            provinceListLayout.addView(devider);
        }
    }

    public void setCommonResponse(CommonResponse commonResponse) {
        // Copied into a final local so the wrapper can capture it; calling this again replaces the
        // wrapper.
        final CommonResponse cr = commonResponse;
        // closes this province list as well before passing the result on
        mCommonResponse = new CommonResponse() {

            @Override
            public void response(String jsonResult) {
                dismiss();
                cr.response(jsonResult);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backImageView:
            dismiss();
            break;
        default:
            break;
        }
    }

    public static String getLocationText() {
        return location_text;
    }

    /**
     * Province row, styled like the city rows; its click passes its own label and this dialog's
     * wrapped callback to a new city dialog.
     */
    public class ProvinceButton extends Button {
        Context context;

        ProvinceButton(final Context context) {
            super(context);
            this.context = context;
            int color = context.getResources().getColor(R.color.bg_black);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 4;
            this.getBackground().setAlpha(0);
            this.setTextSize(15);
            this.setTextColor(color);
            this.setLayoutParams(layoutParams);
            this.setClickable(true);
            this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            this.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The label text is matched against SharedLists province names, so it must
                    // stay exactly the province name.
                    String provinceText = ProvinceButton.this.getText().toString();
                    // The cast to Activity holds because every ProvinceButton is built with the
                    // activity given to this dialog's constructor.
                    EditLocationCityDialog myCenterEditLocationCityDialog = new EditLocationCityDialog((Activity) context,
                            provinceText);
                    // Reads mCommonResponse at tap time, so setCommonResponse only has to run
                    // before a province is tapped.
                    myCenterEditLocationCityDialog.setCommonResponse(mCommonResponse);
                    myCenterEditLocationCityDialog.show();
                }
            });
        }
    }
}
