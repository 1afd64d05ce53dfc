/*
 * Tests the menu screens: the splash loading and its timed hand-off, the start screen's buttons,
 * sound switch, completion text and exit dialog. It also covers the click guard, the about screen,
 * and the category screen's progress, locks and level-map launch. It ends with category 2 being
 * unlocked by clearing category 1's last level.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MenuScreensTest extends GameTestBase {

	@Test
	public void splashLoadsQuestionsAndOpensStartScreen() throws Exception {
		MainActivity splash = launch();
		// 169 + 50 + 80 + 80 gives 379 questions in all.
		assertEquals(169, app.getPage1Questions().size());
		assertEquals(50, app.getPage2Questions().size());
		assertEquals(80, app.getPage3Questions().size());
		assertEquals(80, app.getPage4Questions().size());
		assertTrue(splash.preferencesRestored);

		// At 1900 ms nothing has started yet, and 100 ms more reaches the 2-second mark where the
		// start screen opens.
		idle(1900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(100);
		follow(splash, GameEnterActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startScreenButtonsSwitchAndBack() throws Exception {
		GameEnterActivity start = Robolectric.buildActivity(GameEnterActivity.class).setup().get();
		// The expected figures fit (checkpoints summed, plus one) over 379: 1/379 ≈ 0.26% here,
		// and (10+5+3+1)/379 = 19/379 ≈ 5.01% below.
		assertEquals("当前完成度：0.26%", text(start, R.id.bottomText));

		assertEquals("1", PlayerState.getInstance().getSlipState());
		tap(start.findViewById(R.id.slipButton));
		assertEquals("0", PlayerState.getInstance().getSlipState());
		// Rebuilding from preferences shows the switch's "0" was saved, not just cached.
		PlayerState.init(app);
		assertEquals("0", PlayerState.getInstance().getSlipState());

		tap(start.findViewById(R.id.startButton));
		follow(start, SelectActivity.class);
		tap(start.findViewById(R.id.info));
		follow(start, AboutActivity.class);

		// Back only opens the exit dialog; cancel keeps the screen and ok finishes it.
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(start.isFinishing());
		tap(latestDialog().findViewById(R.id.cancel));
		assertFalse(latestDialog().isShowing());
		assertFalse(start.isFinishing());
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tap(latestDialog().findViewById(R.id.ok));
		assertTrue(start.isFinishing());
	}

	@Test
	public void quickSecondTapOpensNoSecondScreen() {
		GameEnterActivity start = Robolectric.buildActivity(GameEnterActivity.class).setup().get();
		tap(start.findViewById(R.id.startButton));
		// Without idling, this tap falls within 500 ms of the last and is blocked, so only one
		// screen is started.
		start.findViewById(R.id.startButton).performClick();
		follow(start, SelectActivity.class);
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void completionPercentageCountsAllCategories() {
		app.setPage1Checkpoint(10);
		app.setPage2Checkpoint(5);
		app.setPage3Checkpoint(3);
		GameEnterActivity start = Robolectric.buildActivity(GameEnterActivity.class).setup().get();
		assertEquals("当前完成度：5.01%", text(start, R.id.bottomText));
	}

	@Test
	public void aboutBackAndWeixin() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		tap(about.findViewById(R.id.weixinButton));
		Intent view = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://weixin.example/r/placeholder", view.getDataString());
		tap(about.findViewById(R.id.backButton));
		assertTrue(about.isFinishing());
	}

	@Test
	public void categoryScreenShowsProgressLocksAndOpensLevelMap() {
		PlayerState.init(app);
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		// The counter shows the current level out of the category's total, so nothing cleared
		// gives "1/169".
		assertEquals("1/169", text(select, R.id.dazhahuiTextView));
		assertEquals(View.INVISIBLE, select.findViewById(R.id.xiaojiaocheTextView).getVisibility());
		assertEquals("0", text(select, R.id.coin));

		// The locked category only shows a toast and starts nothing.
		tap(select.findViewById(R.id.xiaojiaocheButton));
		idle(1000);
		assertEquals("亲，请先通过上一关", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());

		tap(select.findViewById(R.id.dazhahuiButton));
		idle(1000);
		assertEquals(1, follow(select, SelectLevelActivty.class).chooseButton);
	}

	@Test
	public void categoryOpenedByLastLevelShowsOnCategoryScreen() throws Exception {
		// Index 168 is category 1's last level; clearing it alone leaves category 2 locked until
		// Next.
		MainGameActivity game = game(1, 168);
		GameScreenTest.answerRight(game);
		assertEquals("0", PlayerState.getInstance().getLevelTwoUnlock());
		tap(game.findViewById(R.id.next));
		assertEquals("1", PlayerState.getInstance().getLevelTwoUnlock());
		assertTrue(game.isFinishing());

		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		assertEquals("169/169", text(select, R.id.dazhahuiTextView));
		assertEquals(View.VISIBLE, select.findViewById(R.id.xiaojiaocheTextView).getVisibility());
		assertEquals("1/50", text(select, R.id.xiaojiaocheTextView));
		tap(select.findViewById(R.id.xiaojiaocheButton));
		idle(1000);
		assertEquals(2, follow(select, SelectLevelActivty.class).chooseButton);
	}
}
