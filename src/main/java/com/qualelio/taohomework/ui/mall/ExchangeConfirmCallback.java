/*
 * Runs when the user confirms an exchange. It sends the item id and current score cost from the
 * owning ExchangeDialog as the exchange request, and shows a loading dialog. It hands both dialogs
 * to ScoreToItemCallback to handle the reply.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.ProgressDialog;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class ExchangeConfirmCallback implements StringCallback {

	final ExchangeDialog dialog;

	ExchangeConfirmCallback(final ExchangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResponse(String resp) {
		Map paras = new HashMap();
		paras.put("itemid", this.dialog.item.getId() + "");
		paras.put("use_score", this.dialog.item.getCurUseScore() + "");
		// Created before the request so that ScoreToItemCallback can cancel it when the reply
		// arrives, whatever the reply's status.
		ProgressDialog pd = LoadingDialog.create(this.dialog.activity);
		HttpClientHelper.get("http://api.app.example?method=zuoye.score.scoreToItem", paras,
				this.dialog.activity, new ScoreToItemCallback(this.dialog,
						pd), false);
	}
}
