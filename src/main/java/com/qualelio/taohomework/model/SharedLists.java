package com.qualelio.taohomework.model;

import android.content.Context;

import com.qualelio.taohomework.util.FileUtils;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static vector shared across the process: the province list, filled once at start by
 * loadRegionData from the Region.dat asset.
 */
public final class SharedLists {
    public static Vector<Province> sharedList;

    /**
     * Reads assets/Region.dat, {code:{name, cell:{code:{name, cell?:{code:{name}}}}}}: provinces,
     * their cities and the cities' districts. A city without "cell" keeps null items.
     */
    public static void loadRegionData(Context context) {
        Vector<Province> provinces = new Vector<Province>();
        try {
            JSONObject json = new JSONObject(FileUtils.readAsset(context, "Region.dat"));
            Iterator<String> proIterator = json.keys();
            while (proIterator.hasNext()) {
                String proKey = proIterator.next();
                JSONObject proJson = json.getJSONObject(proKey);
                Province province = new Province();
                province.setCode(Integer.parseInt(proKey));
                province.setName(proJson.optString("name"));
                JSONObject cityJson = proJson.getJSONObject("cell");
                Iterator<String> cityIterator = cityJson.keys();
                while (cityIterator.hasNext()) {
                    String cityKey = cityIterator.next();
                    JSONObject cityItemJson = cityJson.getJSONObject(cityKey);
                    ApiResult city = new ApiResult();
                    city.setCode(Integer.parseInt(cityKey));
                    city.setName(cityItemJson.optString("name"));
                    JSONObject countyJson = cityItemJson.optJSONObject("cell");
                    if (countyJson != null) {
                        Vector<District> districts = new Vector<District>();
                        Iterator<String> countyIterator = countyJson.keys();
                        while (countyIterator.hasNext()) {
                            String countyKey = countyIterator.next();
                            District district = new District();
                            district.setCode(Integer.parseInt(countyKey));
                            district.setName(countyJson.getJSONObject(countyKey).optString("name"));
                            districts.add(district);
                        }
                        city.setItems(districts);
                    }
                    province.getCities().add(city);
                }
                provinces.add(province);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sharedList = provinces;
    }
}
