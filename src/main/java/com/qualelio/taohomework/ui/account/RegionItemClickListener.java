/*
 * Reacts to a press on a location picker item according to its tag. A province item shows that
 * province's cities; a city item either finishes the selection or lists the city's districts; a
 * district item finishes it. Results go to the dialog's callback as the province, city and
 * district names joined with no separator.
 */
package com.qualelio.taohomework.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * location pick view onclick listener.
 */
final class RegionItemClickListener implements View.OnClickListener {
    final RegionItemButton button;
    final LocationPickerDialog dialog;

    RegionItemClickListener(RegionItemButton regionItemButton,
                            LocationPickerDialog dlg) {
        this.button = regionItemButton;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        if (((String) view.getTag()).equals("provice")) {
            // select a province
            button.dialog.showCities(view.getId(), "");
        } else if (((String) view.getTag()).equals("city")) {
            // select a city
            LocationPickerDialog dialog = button.dialog;
            int i = view.getId();
            String[] strings;
            if (i != -1) {
                // The id is the city's index in the selected province's array, set when showCities
                // built the list.
                dialog.selectedCity = ((String[]) dialog.cityNames.get(dialog.selectedProvince))[i];
                strings = (String[]) dialog.areaNames.get(dialog.selectedCity);
            } else {
                strings = (String[]) dialog.areaNames.get("");
            }

            if (strings == null) {
                strings = new String[]{""};
            }

            // A city with no districts, or whose only district has the city's own name, ends the
            // pick at city level; e.g. city "A" with districts ["A"] in province "P" sends "PA".
            if (strings.length == 1 && (strings[0].equals("") || strings[0].equalsIgnoreCase(dialog.selectedCity))) {
                dialog.callback.onResponse(dialog.selectedProvince + dialog.selectedCity);
                return;
            }

            dialog.listLayout.removeAllViews();
            // Moving to the district level makes the back arrow return to the city list.
            dialog.currentLevel = dialog.LEVEL_AREA;
            dialog.titleView.setText("所在地-区县");
            for (int j = 0; j < strings.length; j++) {
                RegionItemButton localItem = new RegionItemButton(dialog, dialog.mActivity);
                localItem.setId(j);
                localItem.setTag("area");
                localItem.setText(strings[j]);
                dialog.listLayout.addView(localItem);
                View divider = new View(dialog.mActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(dialog.dividerColor);
                dialog.listLayout.addView(divider);
            }
        } else if (((String) view.getTag()).equals("area")) {
            // select a area
            button.dialog.callback.onResponse(button.dialog.selectedProvince + button.dialog.selectedCity + ((Button) view).getText().toString());
        }
    }
}
