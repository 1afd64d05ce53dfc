/*
 * Launch screen that binds CommonUtil to itself and starts two threads, a DataPageLoader and a
 * PreferenceRestorer, each given this activity. On resume it posts a StartGameRunnable to its
 * handler.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;

public class MainActivity extends Activity {
	private final int loadingStep = 2;
	boolean dataLoaded;
	boolean preferencesRestored;

	Handler handler;

	public MainActivity() {
		handler = new MainActivityHandler(this);
	}

	private void startLoadingThread() {
		DataPageLoader loader = new DataPageLoader(this);
		loader.start();
	}

	private void startRestoreThread() {
		PreferenceRestorer restorer = new PreferenceRestorer(this);
		restorer.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		CommonUtil.bindActivity(this);
		startLoadingThread();
		startRestoreThread();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The delay is 2000 milliseconds, and each resume posts another runnable.
		handler.postDelayed(new StartGameRunnable(this), 2000);
	}
}
