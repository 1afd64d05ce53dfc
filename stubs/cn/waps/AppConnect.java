/*
 * Stand-in for the offer-wall SDK cn.waps, which can't be had here. It keeps the point balance in
 * memory, starting at 0 for each run of the app; no points come from offers here. The offer wall,
 * the app list and the pop-up ad open no screen: each logs one line.
 */
package cn.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
	private static final String TAG = "AppConnect";
	private static final String CURRENCY = "金币";
	private static AppConnect instance;

	private final Context appContext;
	private int points;

	private AppConnect(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * One instance per run of the app, that is per application context.
	 */
	public static synchronized AppConnect getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new AppConnect(appContext);
		}
		return instance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void awardPoints(int amount, UpdatePointsNotifier notifier) {
		points += amount;
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("not enough points");
			return;
		}
		points -= amount;
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void showOffers(Context context) {
		Log.i(TAG, "offer wall: not available in this stand-in");
	}

	public void showMore(Context context) {
		Log.i(TAG, "app list: not available in this stand-in");
	}

	public void initPopAd(Context context) {
		Log.i(TAG, "pop-up ad prepared: none in this stand-in");
	}

	public void showPopAd(Context context) {
		Log.i(TAG, "pop-up ad: none in this stand-in");
	}
}
