/*
 * Opens the AppConnect offers screen when the coin button is tapped, unless CommonUtil reports
 * clicks as currently blocked.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.view.View;

import cn.waps.AppConnect;

import com.cylelia.fengkuangcaiqiche.util.CommonUtil;

class CoinButtonClickListener implements View.OnClickListener {

		final SelectLevelActivty activity;

		CoinButtonClickListener(SelectLevelActivty activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (!CommonUtil.isClickBlocked()) {
				AppConnect.getInstance(activity).showOffers(
						activity);
			}
		}
	};
