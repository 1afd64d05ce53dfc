/*
 * Opens the AppConnect offers screen from SelectActivity, but only while CommonUtil.isClickBlocked
 * returns false; a blocked click does nothing.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.view.View;

import cn.waps.AppConnect;

import com.cylelia.fengkuangcaiqiche.util.CommonUtil;

class SelectShowOffersListener implements View.OnClickListener {

	final SelectActivity activity;

	SelectShowOffersListener(SelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtil.isClickBlocked() == false) {
			AppConnect.getInstance(activity).showOffers(activity);
		}
	}
}
