/*
 * Handles the buy-lives button of a purchase dialog: with at least 40 points it closes the dialog,
 * adds 5 lives to PlayerState, spends 40 points through AppConnect and refreshes the lives label.
 * Otherwise it opens the not-enough dialog.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Dialog;
import android.view.View;

import cn.waps.AppConnect;

import com.cylelia.fengkuangcaiqiche.util.PlayerState;

/**
 * Same 40-for-5 trade, but when points are short the purchase dialog stays open under the
 * not-enough dialog.
 */
class SpendPointsForLivesCheckedListener implements View.OnClickListener {

	final MainGameActivity activity;
	private final Dialog dialog;

	SpendPointsForLivesCheckedListener(MainGameActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The check reads the activity's cached balance, and exactly 40 passes. At 39 nothing is
		// dismissed, so the not-enough dialog opens over the purchase dialog.
		if (activity.updatedPoints < 40) {
			activity.showNotEnoughCoinsDialog(activity);
		} else {
			dialog.dismiss();
			// In this listener the text is refreshed after spendPoints is called, not before.
			PlayerState.getInstance().setLives(PlayerState.getInstance().getLives() + 5);
			AppConnect.getInstance(activity).spendPoints(40, activity);
			activity.healthTextView.setText(String.valueOf(PlayerState.getInstance()
					.getLives()));
		}
	}
}
