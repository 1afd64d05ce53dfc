/*
 * Handles a tap on the third answer button of the game screen. A right pick (correctAnswer equal
 * to "3") calls the activity's restartWorker and marks the button right. A wrong pick reports
 * through CommonUtil, marks the button wrong, shows the life toast and charges a life from
 * PlayerState.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.view.View;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;

class AnswerOptionThreeListener implements View.OnClickListener {

	final MainGameActivity activity;

	AnswerOptionThreeListener(MainGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The button is disabled first, so a second tap on it cannot charge another life.
		v.setClickable(false);
		if (activity.correctAnswer.equals("3")) {
			activity.restartWorker();
			activity.answerCButton.setBackgroundResource(R.drawable.select_item_right);
		} else {
			CommonUtil.onWrongAnswer();
			activity.answerCButton.setBackgroundResource(R.drawable.select_item_wrong);
			activity.showToast(activity.KIND_LIFE);
			// A miss takes one from PlayerState only while it is positive. At zero the no-life
			// dialog appears instead.
			if (PlayerState.getInstance().getLives() > 0) {
				PlayerState.getInstance().setLives(PlayerState.getInstance().getLives() - 1);
			} else {
				activity.showNotEnoughLifeDialog(activity);
			}
			activity.healthTextView.setText(String.valueOf(PlayerState.getInstance().getLives()));
		}
	}
}
