/*
 * Second step of the result animation chain. When pointText's scale animation ends,
 * answerResultText is made visible and scaled with scaleTextAnim2. It reaches the activity through
 * the FirstAnimationListener that created it.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.view.View;
import android.view.animation.Animation;

class SecondAnimationListener implements Animation.AnimationListener {

	final FirstAnimationListener parentListener;

	SecondAnimationListener(FirstAnimationListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parentListener.activity.answerResultText.setVisibility(View.VISIBLE);
		parentListener.activity.answerResultText.startAnimation(parentListener.activity.scaleTextAnim2);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
