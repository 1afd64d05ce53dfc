package com.cylelia.fengkuangcaiqiche.activity;

import android.view.View;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;

/**
 * Answer A listener; it is correct when correctAnswer is "1".
 */
class AnswerOptionOneListener implements View.OnClickListener {

	final MainGameActivity activity;

	AnswerOptionOneListener(MainGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabled at once so a second tap cannot apply the result twice.
		v.setClickable(false);
		if (activity.correctAnswer.equals("1")) {
			activity.restartWorker();
			activity.answerAButton.setBackgroundResource(R.drawable.select_item_right);
		} else {
			CommonUtil.onWrongAnswer();
			activity.answerAButton.setBackgroundResource(R.drawable.select_item_wrong);
			activity.showToast(activity.KIND_LIFE);
			// A wrong answer costs one from PlayerState. At zero the lives are left alone and the
			// no-life dialog shows, so it never drops below zero here.
			if (PlayerState.getInstance().getLives() > 0) {
				PlayerState.getInstance().setLives(PlayerState.getInstance().getLives() - 1);
			} else {
				activity.showNotEnoughLifeDialog(activity);
			}
			activity.healthTextView.setText(String.valueOf(PlayerState.getInstance()
					.getLives()));
		}
	}
}
