/*
 * Click listener that dismisses its dialog and then opens the offers screen through
 * AppConnect.showOffers, using MainGameActivity as the context.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Dialog;
import android.view.View;

import cn.waps.AppConnect;

class OffersDialogListener implements View.OnClickListener {

	final MainGameActivity activity;
	private final Dialog dialog;

	OffersDialogListener(MainGameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppConnect.getInstance(activity).showOffers(activity);
	}
}
