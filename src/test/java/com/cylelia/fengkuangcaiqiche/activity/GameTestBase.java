/*
 * Provides the shared base for the screen tests. Before each test it clears the static state a
 * fresh process would lack, and it moves the fake clock. Its helpers launch screens, follow
 * started intents, read texts and wait for work done on real threads. tap idles a second first, so
 * the 500 ms click guard always lets it through.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cylelia.fengkuangcaiqiche.util.Caitu;
import com.cylelia.fengkuangcaiqiche.util.CommonUtil;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test is a new run of the app: the static state that a new process would not have is
 * cleared. Taps are a second apart, as a player's are, so the click guard lets them through.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	Caitu app;

	@Before
	public void newProcess() throws Exception {
		// The application is the Caitu instance, so tests can read its question lists and
		// checkpoints.
		app = (Caitu) RuntimeEnvironment.getApplication();
		// A null instance makes the next init reread the saved preferences; a null sound pool
		// keeps sounds silent.
		setStatic(PlayerState.class, "instance", null);
		setStatic(CommonUtil.class, "soundPool", null);
		setStatic(CommonUtil.class, "lastClickTime", 0L);
		// After this idle, uptime is at least 1000, so the first guarded tap is more than 500 ms
		// past the reset time 0.
		idle(1000);
	}

	/** Launches the app and waits (bounded) for the splash's loader and restorer threads. */
	MainActivity launch() throws InterruptedException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// At most 200 waits of 25 ms, so 5 seconds. The loop stops once preferences are restored
		// and the last question list is set. Real sleeping is needed because those are real
		// threads.
		for (int i = 0; i < 200 && !(splash.preferencesRestored && app.getPage4Questions() != null); i++) {
			Thread.sleep(25);
		}
		return splash;
	}

	/**
	 * Passing null as the target works because the field is static.
	 */
	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A player's tap, a second after the last one. */
	static void tap(View view) {
		idle(1000);
		view.performClick();
		// Runs whatever the click posted to the main thread before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Starts the screen that the activity started last, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails right away if the screen started something other than the expected activity.
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/**
	 * category becomes CHOOSEBUTTON (1 to 4), and position is the zero-based index into that
	 * category's question list.
	 */
	static MainGameActivity game(int category, int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainGameActivity.class)
				.putExtra("CHOOSEBUTTON", category).putExtra("position", position);
		return Robolectric.buildActivity(MainGameActivity.class, intent).setup().get();
	}

	/** Waits (bounded) for TimerThread's message and lets the main thread handle it. */
	static void waitForWinPanel(MainGameActivity game) throws InterruptedException {
		View win = game.findViewById(com.cylelia.fengkuangcaiqiche.R.id.win_layout);
		// At most 100 rounds of 30 ms, so 3 seconds. TimerThread sleeps in real time, and each
		// round processes the message once it arrives.
		for (int i = 0; i < 100 && win.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
