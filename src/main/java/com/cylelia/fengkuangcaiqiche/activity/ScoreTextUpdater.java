/*
 * Runnable that shows updatedPoints in coinText; since it changes a view, it must run on the UI
 * thread.
 */
package com.cylelia.fengkuangcaiqiche.activity;

class ScoreTextUpdater implements Runnable {

	final MainGameActivity activity;

	ScoreTextUpdater(MainGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.coinText.setText(String.valueOf(activity.updatedPoints));
	}
}
