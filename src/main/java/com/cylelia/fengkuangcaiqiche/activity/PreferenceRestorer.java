/*
 * Reads five entries from Caitu's SharedPreferences and parses each one as an int into Caitu: the
 * coin count and a checkpoint for each of four pages. A missing key falls back to the encoded form
 * of "0" and goes through the same decode and parse. preferencesRestored is set only after all
 * five parses succeed; a value that does not decode to an integer throws NumberFormatException and
 * ends the thread before the flag is set.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.content.SharedPreferences;

import com.cylelia.fengkuangcaiqiche.util.Caitu;
import com.cylelia.fengkuangcaiqiche.util.KeyEncoder;

/**
 * Thread that restores the coin count and checkpoint progress from preferences, then raises
 * preferencesRestored.
 */
class PreferenceRestorer extends Thread {

	final MainActivity activity;

	PreferenceRestorer(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Caitu caitu = (Caitu) activity.getApplication();
		SharedPreferences prefs = caitu.getPreferences();
		// keys and values are stored encoded
		caitu.setCoin(Integer.parseInt(KeyEncoder.decode(prefs.getString(
				KeyEncoder.encode("coin"), KeyEncoder.encode("0")))));
		caitu.setPage1Checkpoint(Integer.parseInt(KeyEncoder.decode(prefs.getString(KeyEncoder.encode("currentcheckpoint"),
				KeyEncoder.encode("0")))));
		caitu.setPage2Checkpoint(Integer.parseInt(KeyEncoder.decode(prefs.getString(KeyEncoder.encode("jiaochecheckpoint"),
				KeyEncoder.encode("0")))));
		caitu.setPage3Checkpoint(Integer.parseInt(KeyEncoder.decode(prefs.getString(KeyEncoder.encode("zhongchecheckpoint"),
				KeyEncoder.encode("0")))));
		caitu.setPage4Checkpoint(Integer.parseInt(KeyEncoder.decode(prefs.getString(KeyEncoder.encode("suvchecheckpoint"),
				KeyEncoder.encode("0")))));
		activity.preferencesRestored = true;
	}
}
