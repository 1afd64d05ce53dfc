package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Dialog;
import android.view.View;

import cn.waps.AppConnect;

import com.cylelia.fengkuangcaiqiche.util.CoinWallet;

/**
 * Trades 40 points for 5 added to the CoinWallet count shown in healthTextView.
 */
class SpendPointsForCoinsListener implements View.OnClickListener {

	final MainGameActivity activity;
	private final Dialog dialog;

	SpendPointsForCoinsListener(MainGameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the check, so when points are short only the not-enough dialog
		// remains.
		dialog.dismiss();
		if (activity.updatedPoints < 40) {
			activity.showNotEnoughCoinsDialog(activity);
		} else {
			CoinWallet.getInstance().setCount(CoinWallet.getInstance().getCount() + 5);
			activity.healthTextView.setText(String.valueOf(CoinWallet.getInstance()
					.getCount()));
			AppConnect.getInstance(activity).spendPoints(40, activity);
		}
	}
}
