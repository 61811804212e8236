/*
 * Reads the Region.dat asset as JSON and builds a three-level tree of ItemGroup objects: provinces
 * hold cities and cities hold counties. Each level is an object of keyed entries, each with a
 * "name" and an optional nested "cell" object for the next level. Every name is logged with
 * indentation markers as it is parsed.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.ItemGroup;
import com.qualelio.taohomework.util.FileUtils;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class CityListActivity extends Activity {
	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.city_activity);

		try {
			// 省级列表
			Vector<ItemGroup> provinceList = new Vector<ItemGroup>();

			// The whole asset is read into one string before parsing.
			String temp = FileUtils.readAsset(this, "Region.dat"); // 取得文件数据

			JSONObject jObject = new JSONObject(temp);
			Iterator<?> iterator = jObject.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				JSONObject jObjectProvince = jObject.getJSONObject(key);

				// 事先定下省级名称、 市级列表，用于解析
				String provinceName = (String) jObjectProvince.opt("name");
				// optJSONObject returns null when "cell" is absent.
				JSONObject jObjectCityCell = jObjectProvince.optJSONObject("cell");

				Vector<ItemGroup> cityList = new Vector<ItemGroup>();
				ItemGroup provinceItemGroup = new ItemGroup();
				provinceItemGroup.setName(provinceName);
				provinceItemGroup.setItems(cityList);

				provinceList.add(provinceItemGroup);// 将解析到的省数据，保存到列表

				Log.e("tag", provinceName);

				Iterator<?> iteratorCity = jObjectCityCell.keys();
				while (iteratorCity.hasNext()) {
					String keyCity = (String) iteratorCity.next();
					JSONObject jObjectCity = jObjectCityCell.getJSONObject(keyCity);

					// 事先定下市级名称、 区县级别列表，用于解析
					String cityName = (String) jObjectCity.opt("name");
					JSONObject jObjectCellCounty = jObjectCity.optJSONObject("cell");

					Vector<ItemGroup> countyList = new Vector<ItemGroup>();
					ItemGroup cityItemGroup = new ItemGroup();
					cityItemGroup.setName(cityName);
					cityItemGroup.setItems(countyList);

					// Each city is added to its province's list before its counties are parsed, so
					// the groups fill in place.
					cityList.add(cityItemGroup);// 将解析到的市数据，保存到列表

					Log.e("tag", "------" + cityName);

					// The county level is optional; a city without "cell" keeps an empty county
					// list.
					if (jObjectCellCounty != null) {// 区县列表可能不存在
						Iterator<?> iteratorCountyCell = jObjectCellCounty.keys();
						while (iteratorCountyCell.hasNext()) {
							String keyCounty = (String) iteratorCountyCell.next();

							JSONObject jObjectCounty = jObjectCellCounty.getJSONObject(keyCounty);
							String countyName = (String) jObjectCounty.opt("name");

							ItemGroup countyItemGroup = new ItemGroup();
							countyItemGroup.setName(countyName);
							// Null items marks the county as the last level.
							countyItemGroup.setItems(null);// 最后一级没有下级列表

							countyList.add(countyItemGroup);// 将解析到的县级数据，保存到列表

							Log.e("tag", "************" + countyName);

						}

					}
				}
			}

		} catch (JSONException e) {
			// Only JSON errors are caught here; on one, the stack trace is printed and the partly
			// built tree is dropped.
			e.printStackTrace();
		}

	}


}
