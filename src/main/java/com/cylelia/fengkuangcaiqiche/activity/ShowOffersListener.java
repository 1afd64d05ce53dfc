/*
 * Opens the AppConnect offers screen from MainGameActivity, but only while
 * CommonUtil.isClickBlocked returns false; a blocked click does nothing.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.view.View;

import cn.waps.AppConnect;

import com.cylelia.fengkuangcaiqiche.util.CommonUtil;

class ShowOffersListener implements View.OnClickListener {

	final MainGameActivity activity;

	ShowOffersListener(MainGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtil.isClickBlocked() == false) {
			AppConnect.getInstance(activity).showOffers(activity);
		}
	}
}
