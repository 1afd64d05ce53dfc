/*
 * Gathers static helpers shared by the screens. init must run before any sound plays; until then
 * play does nothing. isClickBlocked keeps one timestamp for the whole process, so a fast tap on
 * any screen is ignored. The exit dialog and onCategoryCompleted both end by finishing the given
 * activity.
 */
package com.cylelia.fengkuangcaiqiche.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cylelia.fengkuangcaiqiche.R;

/**
 * Sounds, the click guard, the exit dialog and the opening of the next category.
 */
public class CommonUtil {
	/** A tap this soon after the last one let through is ignored. */
	private static final long CLICK_INTERVAL = 500;
	/**
	 * Uptime in milliseconds of the last tap that was let through; 0 before any tap.
	 */
	private static long lastClickTime;

	/**
	 * Null until init, which makes play silent.
	 */
	private static SoundPool soundPool;
	private static int clickSound;
	private static int rightSound;
	private static int wrongSound;

	public static void init(Context context) {
		// At most three sounds play at once, all on the music stream that bindActivity ties to the
		// volume keys.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		clickSound = soundPool.load(context, R.raw.click, 1);
		rightSound = soundPool.load(context, R.raw.right, 1);
		wrongSound = soundPool.load(context, R.raw.wrong, 1);
	}

	/**
	 * The screen in front: its volume keys then set the sounds' volume.
	 */
	public static void bindActivity(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Blocked taps do not move lastClickTime. With a tap passed at 1000, one at 1300 is blocked
	 * and one at 1600 passes.
	 */
	public static boolean isClickBlocked() {
		long now = SystemClock.uptimeMillis();
		if (now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	private static void play(int sound) {
		// Plays only while the sound switch is "1", at full volume on both sides, once, at normal
		// speed.
		if (soundPool != null && "1".equals(PlayerState.getInstance().getSlipState())) {
			soundPool.play(sound, 1, 1, 1, 0, 1);
		}
	}

	public static void playClickSound() {
		play(clickSound);
	}

	public static void onLevelCleared() {
		play(rightSound);
	}

	public static void onWrongAnswer() {
		play(wrongSound);
	}

	/**
	 * Back on the start screen asks whether to leave: ok finishes the activity, cancel stays.
	 */
	public static void handleBackKey(final Activity activity) {
		// Each call builds a new dialog, so pressing back twice stacks two exit dialogs.
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.exit_dialog_main);
		dialog.getWindow().setWindowAnimations(R.style.alertStyle);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText("退出游戏");
		((TextView) dialog.findViewById(R.id.dialog_message)).setText("确定要退出游戏吗？");
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Next on a category's last level: opens the following category and goes back to the level
	 * map.
	 */
	public static void onCategoryCompleted(Activity activity, int chooseType) {
		PlayerState state = PlayerState.getInstance();
		// Category 1 opens 2, 2 opens 3 and 3 opens 4. Category 4 unlocks nothing and only gets
		// the all-cleared toast.
		if (chooseType == 1) {
			state.setLevelTwoUnlock("1");
		} else if (chooseType == 2) {
			state.setLevelThreeUnlock("1");
		} else if (chooseType == 3) {
			state.setLevelFourUnlock("1");
		}
		Toast.makeText(activity, chooseType < 4 ? "恭喜通关，下一类车型已开启" : "恭喜，全部通关！",
				Toast.LENGTH_SHORT).show();
		// Finishing returns to the screen underneath, which is the level map.
		activity.finish();
	}
}
