/*
 * Copies SelectLevelActivty.updatedPoints into coinText; posted by getUpdatePoints so the write
 * happens on the handler's thread.
 */
package com.cylelia.fengkuangcaiqiche.activity;

class UpdatePointsRunnable implements Runnable {

	final SelectLevelActivty activity;

	UpdatePointsRunnable(SelectLevelActivty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.coinText.setText(String.valueOf(activity.updatedPoints));
	}
}
