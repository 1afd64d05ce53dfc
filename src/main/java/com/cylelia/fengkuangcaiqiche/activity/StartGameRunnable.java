/*
 * Sends message 2 to MainActivity's handler, the code MainActivityHandler answers by opening
 * GameEnterActivity.
 */
package com.cylelia.fengkuangcaiqiche.activity;

class StartGameRunnable implements Runnable {

	final MainActivity mainActivity;

	StartGameRunnable(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void run() {
		mainActivity.handler.obtainMessage(2).sendToTarget();
	}
}
