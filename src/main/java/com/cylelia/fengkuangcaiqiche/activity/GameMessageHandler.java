/*
 * Handler bound to the looper of the thread that creates it. Message code 1 calls
 * showLevelComplete on MainGameActivity; every other code is ignored.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.os.Handler;
import android.os.Message;

class GameMessageHandler extends Handler {

	final MainGameActivity activity;

	GameMessageHandler(MainGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message inputMessage) {
		switch (inputMessage.what) {
		case 1:
			activity.showLevelComplete();
			break;
		default:
			break;
		}
	}
}
