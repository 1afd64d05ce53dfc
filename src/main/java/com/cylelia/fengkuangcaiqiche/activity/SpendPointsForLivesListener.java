/*
 * Handles the buy-lives button by always closing the purchase dialog first. It then either opens
 * the not-enough dialog or trades 40 points for 5 lives, updating the lives label before
 * AppConnect spends the points.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Dialog;
import android.view.View;

import cn.waps.AppConnect;

import com.cylelia.fengkuangcaiqiche.util.PlayerState;

/**
 * Trades 40 points for 5 added to the PlayerState lives shown in healthTextView.
 */
class SpendPointsForLivesListener implements View.OnClickListener {

	final MainGameActivity activity;
	private final Dialog dialog;

	SpendPointsForLivesListener(MainGameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the check, so when points are short only the not-enough dialog
		// remains.
		dialog.dismiss();
		// With 40 points, 5 lives become 10 and the balance ends at 0; with 39 nothing is bought
		// and the lives stay as they were.
		if (activity.updatedPoints < 40) {
			activity.showNotEnoughCoinsDialog(activity);
		} else {
			PlayerState.getInstance().setLives(PlayerState.getInstance().getLives() + 5);
			activity.healthTextView.setText(String.valueOf(PlayerState.getInstance()
					.getLives()));
			AppConnect.getInstance(activity).spendPoints(40, activity);
		}
	}
}
