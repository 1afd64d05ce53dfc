/*
 * Keeps one process-wide instance that caches the player's progress flags read from the
 * "coinwallet" preferences. Each setter updates the field and then writes it with apply(). init
 * must run before getInstance is used. Calling init again rebuilds the cache from what was saved.
 */
package com.cylelia.fengkuangcaiqiche.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's lives, the sound switch and the category locks. Every change is saved at once, so
 * it lasts across restarts.
 */
public class PlayerState {
	private static PlayerState instance;

	private final SharedPreferences prefs;
	private int lives;
	private String slipState;
	private String levelTwoUnlock;
	private String levelThreeUnlock;
	private String levelFourUnlock;

	/**
	 * Defaults for a first run are 5 lives, sound on and categories 2 to 4 locked.
	 */
	private PlayerState(Context context) {
		prefs = context.getSharedPreferences("coinwallet", Context.MODE_PRIVATE);
		lives = prefs.getInt("count", 5);
		slipState = prefs.getString("slipstate", "1");
		levelTwoUnlock = prefs.getString("leveltwo", "0");
		levelThreeUnlock = prefs.getString("levelthree", "0");
		levelFourUnlock = prefs.getString("levelfour", "0");
	}

	public static void init(Context context) {
		// The application context keeps the instance from holding on to an activity.
		instance = new PlayerState(context.getApplicationContext());
	}

	/**
	 * Null until init has run.
	 */
	public static PlayerState getInstance() {
		return instance;
	}

	public int getLives() {
		return lives;
	}

	/**
	 * No lower bound is enforced; the callers decide whether a life can be taken.
	 */
	public void setLives(int lives) {
		this.lives = lives;
		prefs.edit().putInt("count", lives).apply();
	}

	/**
	 * "1" when the sounds are on, "0" when off.
	 */
	public String getSlipState() {
		return slipState;
	}

	public void setSlipState(String slipState) {
		this.slipState = slipState;
		prefs.edit().putString("slipstate", slipState).apply();
	}

	/**
	 * "1" when category 2 is open, "0" while it is locked; likewise for 3 and 4.
	 */
	public String getLevelTwoUnlock() {
		return levelTwoUnlock;
	}

	public void setLevelTwoUnlock(String unlock) {
		levelTwoUnlock = unlock;
		prefs.edit().putString("leveltwo", unlock).apply();
	}

	public String getLevelThreeUnlock() {
		return levelThreeUnlock;
	}

	public void setLevelThreeUnlock(String unlock) {
		levelThreeUnlock = unlock;
		prefs.edit().putString("levelthree", unlock).apply();
	}

	public String getLevelFourUnlock() {
		return levelFourUnlock;
	}

	public void setLevelFourUnlock(String unlock) {
		levelFourUnlock = unlock;
		prefs.edit().putString("levelfour", unlock).apply();
	}
}
