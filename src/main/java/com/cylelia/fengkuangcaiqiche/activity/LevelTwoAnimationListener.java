/*
 * Animation listener that, once its animation ends, opens SelectLevelActivty on page selector 2
 * with a zoom transition.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;

import com.cylelia.fengkuangcaiqiche.R;

class LevelTwoAnimationListener implements Animation.AnimationListener {

	final SelectActivity activity;
	private final Bundle bundle;

	LevelTwoAnimationListener(SelectActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(activity, SelectLevelActivty.class);
		// Writes the value into the bundle passed in, so the caller's bundle changes too; 2
		// selects page index 1 in SelectLevelActivty.onResume.
		bundle.putInt("CHOOSEBUTTON", 2);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}
};
