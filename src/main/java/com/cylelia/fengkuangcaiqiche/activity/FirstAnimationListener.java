/*
 * Chains the result animations. When the first animation ends, pointText is shown and scaled with
 * scaleTextAnim1, and the end of that animation is handled by a new SecondAnimationListener.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.view.View;
import android.view.animation.Animation;

class FirstAnimationListener implements Animation.AnimationListener {

	final MainGameActivity activity;

	FirstAnimationListener(MainGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.pointText.setVisibility(View.VISIBLE);
		activity.pointText.startAnimation(activity.scaleTextAnim1);
		activity.scaleTextAnim1
				.setAnimationListener(new SecondAnimationListener(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
