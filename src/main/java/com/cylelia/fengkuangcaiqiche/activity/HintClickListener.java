/*
 * Spends coins on a hint that hides one answer button. It dismisses its dialog, then refuses if
 * hintUsed is already set or updatedPoints is below 10. Otherwise it sets hintUsed, calls
 * updateLevelNumber, hides one option and asks AppConnect to spend 10 points.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Dialog;
import android.view.View;

import cn.waps.AppConnect;

import java.util.Random;

class HintClickListener implements View.OnClickListener {

	final MainGameActivity activity;
	private final Dialog dialog;

	HintClickListener(MainGameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// While hintUsed is set, no further hint is given and nothing is spent.
		if (activity.hintUsed == true) {
			activity.showToast(activity.KIND_TIPS);
		} else {
			if (activity.updatedPoints < 10) {
				activity.showNotEnoughCoinsDialog(activity);
			} else {
				activity.hintUsed = true;
				activity.updateLevelNumber();
				// pick a random answer to hide, shifting it if it is the correct one
				int answerToHide = new Random().nextInt(3) + 1;
				// correctAnswer must parse as an int here. On a hit the choice shifts cyclically
				// 1→2, 2→3, 3→1, so the hidden button is a wrong option; for example, correct "2"
				// with a draw of 2 hides button 3.
				if (answerToHide == Integer.valueOf(activity.correctAnswer).intValue()) {
					if (answerToHide == 3) {
						answerToHide = 1;
					} else if (answerToHide == 2) {
						answerToHide = 3;
					} else if (answerToHide == 1) {
						answerToHide = 2;
					}
				}
				if (answerToHide == 1) {
					activity.answerAButton.setVisibility(View.INVISIBLE);
				} else if (answerToHide == 2) {
					activity.answerBButton.setVisibility(View.INVISIBLE);
				} else if (answerToHide == 3) {
					activity.answerCButton.setVisibility(View.INVISIBLE);
				}
				// The spend goes through AppConnect after the button is hidden; updatedPoints
				// itself is not changed in this method.
				AppConnect.getInstance(activity).spendPoints(10, activity);
			}
		}
	}
}
