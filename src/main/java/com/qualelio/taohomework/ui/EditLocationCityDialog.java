/*
 * Second step of address editing. Given a province name, it finds that Province in
 * SharedLists.sharedList and lists its cities as buttons separated by thin dividers. When a city
 * is tapped, it sends the province and city codes to the save-address endpoint. On a zero status
 * it dismisses itself and passes the display text to the CommonResponse from setCommonResponse;
 * otherwise it toasts the server's msg. The activity, province and chosen city live in static
 * fields shared by every instance, so the most recently built dialog decides which province a
 * pending reply describes.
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
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.Province;
import com.qualelio.taohomework.model.SharedLists;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class EditLocationCityDialog extends Dialog implements View.OnClickListener {

    private ImageView backImageView;
    private TextView finish_tv;
    RadioGroup location_radio;
    private Context context;
    private static Activity mActivity;
    private LinearLayout linearLayout;
    /**
     * Static and set by initData; it keeps its previous value, null at first, when no province
     * name matches.
     */
    private static Province mProvince;
    private static String mCityName;
    private CommonResponse mCommonResponse;

    public EditLocationCityDialog(Activity activity, String province) {
        super(activity, R.style.tzy_account_dialog);
        mActivity = activity;
        setContentView(R.layout.tzy_mycenter_edit_location_city);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        finish_tv = (TextView) findViewById(R.id.edit_location_finish_tv);
        finish_tv.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        linearLayout = (LinearLayout) findViewById(R.id.location_province_list);
        // initData must run before the loop below, which reads mProvince's cities.
        initData(province);
        int dividerColor = activity.getResources().getColor(R.color.tzy_gray);
        activity.getResources().getColor(R.color.bg_black);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Index of the final city, used to skip the divider after it; for three cities, dividers
        // follow indexes 0 and 1 only.
        int lastIndex = mProvince.getCities().size() - 1;
        for (int i = 0; i < mProvince.getCities().size(); i++) {
            CityButton cityButton = new CityButton(activity);
            cityButton.setText(mProvince.getCities().get(i).getName());
            linearLayout.addView(cityButton, layoutParams);
            // divider between cities, none after the last one
            if (i < lastIndex) {
                View devider = new View(activity);
                LinearLayout.LayoutParams divLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                devider.setLayoutParams(divLayoutParams);
                devider.setBackgroundColor(dividerColor);
                linearLayout.addView(devider);
            }
        }
    }

    /**
     * Must be called before a city is tapped, because the success path calls this response
     * directly.
     */
    public void setCommonResponse(CommonResponse commonResponse) {
        mCommonResponse = commonResponse;
    }

    /**
     * Looks the tapped name up among the province's cities. If names repeat, the last match wins;
     * if none match, the city code sent is 0.
     */
    private void acceptCity(String cityName) {
        // Stored in a field so the asynchronous callback can build the display text from it.
        mCityName = cityName;
        int provinceId = mProvince.getCode();
        int cityId = 0;
        for (int i = 0; i < mProvince.getCities().size(); i++) {
            if (mProvince.getCities().get(i).getName().equals(cityName)) {
                cityId = mProvince.getCities().get(i).getCode();
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("u_province", String.valueOf(provinceId));
        map.put("u_city", String.valueOf(cityId));
        TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.profile.saveAddress", map, mActivity,
                new CommonResponse() {

            @Override
            public void response(String jsonResult) {
                int status = JsonHelper.getInt(jsonResult, "status");
                if (status == 0) {
                    dismiss();
                    // A province with a single city reports just the city name. Otherwise the text
                    // is the province name, a full-width comma, then the city name.
                    if (mProvince.getCities().size() == 1) {
                        mCommonResponse.response(mCityName);
                    } else {
                        mCommonResponse.response(mProvince.getName() + "，" + mCityName);
                    }
                } else {
                    String msg = JsonHelper.getString(jsonResult, "msg");
                    Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                }
            }
        });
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

    /**
     * Linear scan by exact name equality; a later match overwrites an earlier one.
     */
    public static void initData(String text) {
        for (int i = 0; i < SharedLists.sharedList.size(); i++) {
            if (SharedLists.sharedList.get(i).getName().equals(text)) {
                mProvince = SharedLists.sharedList.get(i);
            }
        }
    }

    /**
     * Borderless, left-aligned list row. Its text is the city name that acceptCity looks up, so
     * the label must stay exactly the city name.
     */
    public class CityButton extends Button {
        Context context;

        CityButton(final Context context) {
            super(context);
            this.context = context;
            int color = context.getResources().getColor(R.color.bg_black);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 4;
            // Setting the background alpha to 0 hides the default button background, so the row
            // reads as plain text.
            this.getBackground().setAlpha(0);
            this.setTextSize(15);
            this.setTextColor(color);
            this.setLayoutParams(layoutParams);
            this.setClickable(true);
            this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            this.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String cityName = CityButton.this.getText().toString();
                    acceptCity(cityName);
                }
            });
        }
    }
}
