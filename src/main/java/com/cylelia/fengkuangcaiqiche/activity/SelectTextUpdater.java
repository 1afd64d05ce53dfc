/*
 * Runnable that writes SelectActivity's points into coinText; since it changes a view, it must run
 * on the UI thread.
 */
package com.cylelia.fengkuangcaiqiche.activity;

class SelectTextUpdater implements Runnable {

	final SelectActivity activity;

	SelectTextUpdater(SelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.coinText.setText(String.valueOf(activity.points));
	}
}
