/*
 * Handles taps on the level grid: a position from 0 through unlockedLevel selects that level,
 * shows it 1-based and opens the start panel; any other position hides the panel.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import com.cylelia.fengkuangcaiqiche.util.CommonUtil;
import com.cylelia.fengkuangcaiqiche.view.OnItemClickListener;

class LevelSelectListener implements OnItemClickListener {

		final SelectLevelActivty activity;

		LevelSelectListener(SelectLevelActivty activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(int position) {

			if (position >= 0 && position <= activity.unlockedLevel) {
				CommonUtil.playClickSound();
				activity.selectedLevel = position;
				activity.levelText.setText(String.valueOf(position + 1));
				activity.showStartLayout();
			} else {
				activity.hideStartLayout();
			}
		}
	};
