/*
 * Opens GameEnterActivity and finishes MainActivity when it gets message 2, as sent by
 * StartGameRunnable; messages with any other what value are ignored.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {

	final MainActivity mainActivity;

	MainActivityHandler(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			mainActivity.startActivity(new Intent(mainActivity, GameEnterActivity.class));
			mainActivity.finish();
			break;
		}
	}
}
