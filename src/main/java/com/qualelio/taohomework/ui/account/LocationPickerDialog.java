/*
 * Lets the user pick a location in up to three steps (province, city, then district) inside one
 * dialog. At construction every name is copied from SharedLists.sharedList into a province array
 * and two name-keyed maps. Each step rebuilds listLayout with one RegionItemButton per name; the
 * button's index is its view id and its tag names the level. RegionItemClickListener handles
 * presses on those buttons, while this dialog handles the back arrow using currentLevel,
 * selectedProvince and selectedCity. The finished location is the concatenated names, and it goes
 * to the callback given to setCallback.
 */
package com.qualelio.taohomework.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.model.District;
import com.qualelio.taohomework.model.Province;
import com.qualelio.taohomework.model.SharedLists;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Description: 所在地picker
 */
public final class LocationPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * The activity this dialog was created for.
     */
    Activity mActivity;

    private String[] provinceNames;
    /**
     * Maps a province name to the names of its cities, in list order; init fills it once.
     */
    Map cityNames = new HashMap<String, String[]>();
    /**
     * Maps a city name to the names of its districts; a city whose item list is null gets no entry
     * here, and the click listener then treats it as having no districts.
     */
    Map areaNames = new HashMap<String, String[]>();

    /**
     * Set when a province or city button is pressed, and later concatenated into the result
     * string.
     */
    String selectedProvince;
    String selectedCity;

    TextView titleView;
    LinearLayout listLayout;
    private ImageView backButton;

    /**
     * Which list is on screen, 1, 2 or 3 as in the level constants below; the back arrow reads it
     * to choose the previous step, and the click listener sets it to LEVEL_AREA.
     */
    static int currentLevel;
    static int LEVEL_AREA = 3;
    private static int LEVEL_CITY = 2;
    private static int LEVEL_PROVINCE = 1;

    int dividerColor;

    StringCallback callback;

    public LocationPickerDialog(Activity activity) {
        super(activity, R.style.tzy_account_dialog);
        mActivity = activity;
        setContentView(R.layout.tzy_mycenter_edit_location);
        backButton = (ImageView) findViewById(R.id.backImageView);
        titleView = (TextView) findViewById(R.id.titleview);
        listLayout = (LinearLayout) findViewById(R.id.location_province_list);
        backButton.setOnClickListener(this);
        // init must run before showProvinces, which reads provinceNames; dividerColor must also be
        // loaded before showProvinces, because every divider is painted with it.
        init();
        dividerColor = mActivity.getResources().getColor(R.color.tzy_gray);
        showProvinces();
    }

    //按省份名、城市名存储下级地区名称
    private void init() {
        // SharedLists.sharedList has to be filled before the dialog is built; an empty list gives
        // an empty provinceNames and a blank province screen.
        Vector<Province> province = SharedLists.sharedList;
        provinceNames = new String[province.size()];
        for (int m = 0; m < province.size(); m++) {
            String keyname = province.get(m).getName();
            provinceNames[m] = keyname;
            String[] cities = new String[province.get(m).getCities().size()];
            for (int n = 0; n < province.get(m).getCities().size(); n++) {
                String keycity = province.get(m).getCities().get(n).getName();
                cities[n] = keycity;
                if (province.get(m).getCities().get(n).getItems() != null) {
                    String[] areas = new String[province.get(m).getCities().get(n).getItems().size()];
                    for (int k = 0; k < province.get(m).getCities().get(n).getItems().size(); k++) {
                        String keyarea = ((District) province.get(m).getCities().get(n).getItems().get(k)).getName();
                        areas[k] = keyarea;
                    }
                    areaNames.put(keycity, areas);
                }
            }
            cityNames.put(keyname, cities);
        }
    }

    //显示所有省份
    private void showProvinces() {
        listLayout.removeAllViews();
        currentLevel = LEVEL_PROVINCE;
        titleView.setText("所在地-省份");
        for (int i = 0; i < provinceNames.length; i++) {
            RegionItemButton provinceItem = new RegionItemButton(LocationPickerDialog.this, mActivity);
            // The id is the index into provinceNames, which showCities uses to find the province;
            // the tag routes the press in RegionItemClickListener.
            provinceItem.setId(i);
            provinceItem.setTag("provice");
            String keyProvince = provinceNames[i];
            provinceItem.setText(keyProvince);
            listLayout.addView(provinceItem);
            // A one-pixel-high, full-width view in dividerColor separates each item from the next.
            View view = new View(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
            view.setBackgroundColor(dividerColor);
            listLayout.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                // Back from districts shows the cities of the province already chosen again, back
                // from cities shows the provinces again, and back from provinces closes the
                // dialog.
                if (currentLevel == LEVEL_AREA) {
                    showCities(-1, selectedProvince);
                } else if (currentLevel == LEVEL_CITY) {
                    showProvinces();
                } else {
                    LocationPickerDialog.this.dismiss();
                }
                break;
        }
    }

    //显示某一省下所有城市
    void showCities(int index, String keyProvince) {
        // index points into provinceNames, or -1 to use keyProvince by name, keeping the
        // current selectedProvince.
        String[] strings;
        if (index != -1) {
            selectedProvince = provinceNames[index];
            strings = (String[]) cityNames.get(selectedProvince);
        } else {
            strings = (String[]) cityNames.get(keyProvince);
        }
        // A province with no map entry shows one blank item instead of an empty list.
        if (strings == null) {
            strings = new String[]{""};
        }
        listLayout.removeAllViews();
        currentLevel = LEVEL_CITY;
        titleView.setText("所在地-城市");
        for (int i = 0; i < strings.length; i++) {
            RegionItemButton cityItem = new RegionItemButton(LocationPickerDialog.this, mActivity);
            // The city's index in its province's array; the click listener reads it back to look
            // up the city name.
            cityItem.setId(i);
            cityItem.setTag("city");
            cityItem.setText(strings[i]);
            listLayout.addView(cityItem);
            View view = new View(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
            view.setBackgroundColor(dividerColor);
            listLayout.addView(view);
        }
    }

    /**
     * Wraps the caller's callback so the dialog is dismissed before the location is handed on. It
     * has to be set before the user finishes a selection, since the click handlers call callback
     * directly.
     */
    public void setCallback(StringCallback callback) {
        this.callback = new DismissingResultCallback(this, callback);
    }
}
