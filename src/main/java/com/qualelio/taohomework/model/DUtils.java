package com.qualelio.taohomework.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.qualelio.taohomework.account.Util;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class DUtils {
    public static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static String getRootFilePath() {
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
        String regainText = Util.getFromAssets(context, "Region.dat");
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

            DRegionData.Province p = new DRegionData.Province();
            p.setCode(Integer.parseInt(proKey));
            p.setName(proName);

            if (p.getCityList() == null)
            {
                p.setCityList(new Vector<DRegionData.City>());
            }

            if (DRegionData.getProvinceList() == null)
            {
                DRegionData.setProvinceList(new Vector<DRegionData.Province>());
            }

            DRegionData.getProvinceList().add(p);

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

                DRegionData.City c = new DRegionData.City();
                c.setCode(Integer.parseInt(cityKey));
                c.setName(cityItemName);

                if (p.getCityList() == null)
                {
                    p.setCityList(new Vector<DRegionData.City>());
                }

                p.getCityList().add(c);
            }
        }
    }

    public static String getLocationText(int provinceCode ,int cityCode)
    {
        for (int i = 0; i < DRegionData.getProvinceList().size(); ++i)
        {
            DRegionData.Province p = DRegionData.getProvinceList().get(i);
            if (p.getCode() == provinceCode)
            {
                String result = p.getName();
                if (DRegionData.getProvinceList().get(i).getCityList().size() == 1)
                {
                     return result;
                }
                for (int j = 0; j < p.getCityList().size(); ++j)
                {
                    DRegionData.City c = p.getCityList().get(j);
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
