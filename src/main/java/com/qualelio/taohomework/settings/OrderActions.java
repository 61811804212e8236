/*
 * Builds and shows UserInfoDialog for an order.
 */
package com.qualelio.taohomework.settings;

import android.app.Activity;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.model.Order;
import com.qualelio.taohomework.ui.mall.UserInfoDialog;

/**
 * 订单的下一步: 打开填写联系信息的对话框. 实物 (type 1, 两周内寄出) 要填姓名、手机、地区和地址,
 * 其他商品只填手机号.
 */
public final class OrderActions {

	public static void dispatch(Activity activity, Order item, int orderId, StringCallback callback) {
		// Example: type 1 gives false and shows every input; type 0 or 2 gives true.
		boolean hideInputs = item.getType() != 1;
		new UserInfoDialog(activity, hideInputs, orderId, item, callback).show();
	}
}
