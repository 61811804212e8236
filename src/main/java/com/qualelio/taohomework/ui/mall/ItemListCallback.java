/*
 * Handles the mall item list reply. When status is 0 it parses the items into MallActivity.items
 * and installs a fresh MallAdapter; any other status leaves the grid unchanged.
 */
package com.qualelio.taohomework.ui.mall;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONException;

/**
 * 获取商品列表回调
 */
final class ItemListCallback implements StringCallback {

	final MallActivity activity;
	
	ItemListCallback(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(final String resp) {
		if (JsonHelper.getInt(resp, "status") == 0) {
			try {
				activity.parseItems(resp);
				// The adapter is set only after parsing, because getCount reads items, which stays
				// null until parseItems runs. A JSONException skips this line.
				activity.gridView.setAdapter(new MallAdapter(activity));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
