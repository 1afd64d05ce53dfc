/*
 * Runs off the main thread so the 500 ms pause does not freeze the screen.
 */
package com.cylelia.fengkuangcaiqiche.activity;

/**
 * Started after a right answer: waits a moment so the right-answer colour shows, then sends
 * message 1, on which GameMessageHandler opens the win panel.
 */
class TimerThread extends Thread {

	final MainGameActivity activity;

	TimerThread(MainGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			// An interrupted sleep still falls through to the message, so the win panel only opens
			// sooner.
			e.printStackTrace();
		}
		// The message is handled on the handler's own thread, so the win panel changes happen
		// there and not on this one.
		activity.messageHandler.sendEmptyMessage(1);
	}
}
