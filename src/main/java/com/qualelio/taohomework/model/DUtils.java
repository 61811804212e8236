/*
 * Static helpers for storage, connectivity, toasts and the region list. loadRegionDataFromFile
 * parses the bundled Region.dat asset into the shared province list in SharedLists.
 * getLocationText later reads that list to turn province and city codes into a display string, so
 * the list must be loaded first.
 */
package com.qualelio.taohomework.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.qualelio.taohomework.util.FileUtils;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class DUtils {
    public static boolean hasSDCard() {
        // Counts external storage as available only in the fully mounted state; read-only or
        // removed media count as absent.
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static String getRootFilePath() {
        // Both branches end with a slash, so callers can append a file name directly.
        return hasSDCard() ? Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" : Environment.getDataDirectory()
                .getAbsolutePath() + "/data/";
    }

    /**
     * 网络状态是否可用
     */
    public static boolean checkNetState(Context context) {
        boolean netstate = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true as soon as any network reports CONNECTED; a missing service or missing
        // network info gives false.
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        netstate = true;
                        break;
                    }
                }
            }
        }
        return netstate;
    }


    /**
     * @Title: showToask
     * @Description: toast显示内容
     * @Param context
     * @Param text Toast内容
     * @Return void
     */
    public static void showToask(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void loadRegionDataFromFile(Context context)
    {
        // The asset is a JSON object keyed by numeric province codes. Each province has a name and
        // a cell object of cities keyed by city code, and each city may have its own cell of
        // counties.
        String regainText = FileUtils.readAsset(context, "Region.dat");
        JSONObject json = null;
        try {
            json = new JSONObject(regainText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Iterator<String> proIterator = json.keys();
        while (proIterator.hasNext())
        {
            String proKey = proIterator.next();
            JSONObject proJson = null;
            try {
                proJson = json.getJSONObject(proKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String proName = (String)proJson.opt("name");

            JSONObject cityJson = proJson.optJSONObject("cell");

            Province p = new Province();
            // Keys are parsed as integers, so a non-numeric key throws NumberFormatException.
            p.setCode(Integer.parseInt(proKey));
            p.setName(proName);

            if (SharedLists.sharedList == null)
            {
                SharedLists.sharedList = new Vector<Province>();
            }

            // The province is added before its cities are filled in. Each call appends to the
            // shared list rather than replacing it.
            SharedLists.sharedList.add(p);

            Iterator<String> cityIterator = cityJson.keys();
            while(cityIterator.hasNext())
            {
                String cityKey = cityIterator.next();
                JSONObject cityItemJson = null;
                try {
                    cityItemJson = cityJson.getJSONObject(cityKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String cityItemName = (String)cityItemJson.opt("name");

                ApiResult c = new ApiResult();
                c.setCode(Integer.parseInt(cityKey));
                c.setName(cityItemName);

                JSONObject countyJson = cityItemJson.optJSONObject("cell");
                // A city without a cell object gets no setItems call.
                if (countyJson != null)
                {
                    Vector<District> districts = new Vector<District>();
                    Iterator<String> countyIterator = countyJson.keys();
                    while (countyIterator.hasNext())
                    {
                        // Districts carry only a name; their keys are neither parsed nor stored.
                        District d = new District();
                        d.setName(countyJson.optJSONObject(countyIterator.next()).optString("name"));
                        districts.add(d);
                    }
                    c.setItems(districts);
                }

                p.getCities().add(c);
            }
        }
    }

    public static String getLocationText(int provinceCode ,int cityCode)
    {
        // Requires sharedList to be loaded. For example, with province P having cities A (101) and
        // B (102), city code 102 gives "P,B". A province with exactly one city returns its name
        // alone, whatever cityCode is. An unmatched province or city ends in "未知".
        for (int i = 0; i < SharedLists.sharedList.size(); ++i)
        {
            Province p = SharedLists.sharedList.get(i);
            if (p.getCode() == provinceCode)
            {
                String result = p.getName();
                if (SharedLists.sharedList.get(i).getCities().size() == 1)
                {
                     return result;
                }
                for (int j = 0; j < p.getCities().size(); ++j)
                {
                    ApiResult c = p.getCities().get(j);
                    if (c.getCode() == cityCode)
                    {
                        result = result + "," + c.getName();
                        return result;
                    }
                }
            }
        }
        return "未知";
    }
}
