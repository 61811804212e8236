/*
 * Opens an ExchangeDialog for the tapped grid item, looked up by position in MallActivity.items.
 * The dialog gets a RefreshCallback that reloads the user's score after a successful exchange.
 */
package com.qualelio.taohomework.ui.mall;

import android.view.View;
import android.widget.AdapterView;

import com.qualelio.taohomework.model.Order;

	/**
	 * 物品点击监听器
	 */
final class ItemClickListener implements AdapterView.OnItemClickListener{

		final MallActivity activity;
		
		ItemClickListener(MallActivity activity){
			this.activity = activity;
		}
		
		@Override
		public final void onItemClick(AdapterView parent, View view,
				int position, long id) {
			new ExchangeDialog(activity,
					(Order) activity.items.get(position),new RefreshCallback(this)).show();
		}
}
