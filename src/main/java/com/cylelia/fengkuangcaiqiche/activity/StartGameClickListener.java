/*
 * Starts MainGameActivity from the select screen's start panel, passing the page selector and the
 * chosen level, unless CommonUtil reports clicks as blocked.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.content.Intent;
import android.view.View;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;

class  StartGameClickListener implements View.OnClickListener {

		final SelectLevelActivty activity;

		StartGameClickListener(SelectLevelActivty activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (!CommonUtil.isClickBlocked()) {
				CommonUtil.playClickSound();

				Intent intent = new Intent(activity, MainGameActivity.class);
				intent.putExtra("CHOOSEBUTTON", activity.chooseButton);
				// position is 0-based, while the on-screen label shows it plus one.
				intent.putExtra("position", activity.selectedLevel);

				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		}
	}
