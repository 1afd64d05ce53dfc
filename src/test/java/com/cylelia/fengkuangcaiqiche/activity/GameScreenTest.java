/*
 * Drives MainGameActivity directly at a given category and level. Taps go through GameTestBase,
 * and the points balance is set through AppConnect. Each test checks what the screen, PlayerState
 * and the points balance show after a right answer, a wrong answer, Next, the hint, buying lives
 * or the web dialog.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;

import cn.waps.AppConnect;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.model.Question;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GameScreenTest extends GameTestBase {

	/**
	 * Number "1" to "3" maps to the a, b or c button, so "2" gives index 1.
	 */
	static Button answerButton(MainGameActivity game, String number) {
		int[] ids = { R.id.answeraButton, R.id.answerbButton, R.id.answercButton };
		return (Button) game.findViewById(ids[Integer.parseInt(number) - 1]);
	}

	/**
	 * nth is decreased only for wrong numbers. With right answer "2", nth 0 gives "1" and nth 1
	 * gives "3"; nth 2 or more throws.
	 */
	static Button wrongButton(MainGameActivity game, int nth) {
		String right = game.currentQuestion.getAnswer();
		for (String n : new String[] { "1", "2", "3" }) {
			if (!n.equals(right) && nth-- == 0) {
				return answerButton(game, n);
			}
		}
		throw new AssertionError();
	}

	/**
	 * The win panel appears only after TimerThread's delay, so the tap alone is not enough.
	 */
	static void answerRight(MainGameActivity game) throws InterruptedException {
		tap(answerButton(game, game.currentQuestion.getAnswer()));
		waitForWinPanel(game);
	}

	@Test
	public void showsQuestionAndRightAnswerClearsLevelOnce() throws Exception {
		// Level index 0 of category 1 appears as level "1" on screen, with the default 5 lives.
		MainGameActivity game = game(1, 0);
		Question q = app.getPage1Questions().get(0);
		assertEquals(q.getTitle(), text(game, R.id.title));
		assertEquals(q.getMaxSpeed() + "km/h", text(game, R.id.maxspeedText));
		assertEquals(q.getSpeedUp() + "秒", text(game, R.id.speedupText));
		assertEquals(q.getGasCost() + "L/100km", text(game, R.id.oilcostText));
		assertEquals(q.getAnswerA(), text(game, R.id.answeraButton));
		assertEquals(q.getAnswerB(), text(game, R.id.answerbButton));
		assertEquals(q.getAnswerC(), text(game, R.id.answercButton));
		assertEquals("1", text(game, R.id.mCurPoint));
		assertEquals("5", text(game, R.id.healthTextView));

		answerRight(game);
		assertEquals(View.VISIBLE, game.findViewById(R.id.win_layout).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.award).getVisibility());
		// The first clear raises the checkpoint to 1 and pays 3 points.
		assertEquals(1, app.getPage1Checkpoint());
		assertEquals("3", text(game, R.id.coin));

		// Clearing the same level again awards nothing.
		MainGameActivity again = game(1, 0);
		answerRight(again);
		assertEquals(View.INVISIBLE, again.findViewById(R.id.award).getVisibility());
		assertEquals("3", text(again, R.id.coin));
	}

	@Test
	public void wrongAnswerTakesLifeAndNoneLeftOpensNoLifeDialog() throws Exception {
		MainGameActivity game = game(1, 0);
		// The label still shows the lives from screen creation, so "0" below proves it is
		// refreshed from PlayerState.
		PlayerState.getInstance().setLives(1);
		tap(wrongButton(game, 0));
		assertEquals("0", text(game, R.id.healthTextView));
		assertEquals(0, PlayerState.getInstance().getLives());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.win_layout).getVisibility());

		// With no lives left, this wrong answer opens the no-life dialog and the count stays at 0,
		// not -1.
		tap(wrongButton(game, 1));
		assertEquals("生命不足", text(latestDialog(), R.id.dialog_title));
		assertEquals(0, PlayerState.getInstance().getLives());
	}

	@Test
	public void nextLoadsFollowingLevel() throws Exception {
		// Index 0 of category 2 is followed by index 1, shown as "2", with the panel hidden and
		// the answers enabled again.
		MainGameActivity game = game(2, 0);
		answerRight(game);
		tap(game.findViewById(R.id.next));
		assertEquals(app.getPage2Questions().get(1).getTitle(), text(game, R.id.title));
		assertEquals("2", text(game, R.id.mCurPoint));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.win_layout).getVisibility());
		assertTrue(game.findViewById(R.id.answeraButton).isEnabled());
	}

	@Test
	public void hintHidesOneWrongAnswerForTenPoints() throws Exception {
		// Six levels cover different right answers, and each round spends exactly the 10 points it
		// was given, ending at 0.
		for (int level = 0; level < 6; level++) {
			MainGameActivity game = game(1, level);
			AppConnect.getInstance(game).awardPoints(10, game);
			tap(game.findViewById(R.id.delete));
			tap(latestDialog().findViewById(R.id.ok));
			int hidden = 0;
			for (String n : new String[] { "1", "2", "3" }) {
				if (answerButton(game, n).getVisibility() != View.VISIBLE) {
					hidden++;
					assertFalse(n.equals(game.currentQuestion.getAnswer()));
				}
			}
			assertEquals(1, hidden);
			assertEquals("0", text(game, R.id.coin));
		}
	}

	@Test
	public void hintWithTooFewPointsOpensNotEnoughCoins() throws Exception {
		MainGameActivity game = game(1, 0);
		// One point short leaves the balance at 9 and all three answers visible.
		AppConnect.getInstance(game).awardPoints(9, game);
		tap(game.findViewById(R.id.delete));
		tap(latestDialog().findViewById(R.id.ok));
		assertEquals("金币不足", text(latestDialog(), R.id.dialog_title));
		assertEquals("9", text(game, R.id.coin));
		for (String n : new String[] { "1", "2", "3" }) {
			assertEquals(View.VISIBLE, answerButton(game, n).getVisibility());
		}
	}

	@Test
	public void buyingLivesCostsFortyPoints() throws Exception {
		MainGameActivity game = game(1, 0);
		// At 39 points the purchase fails and lives stay 5; one more point makes 40, which buys 5
		// lives (10 in all) and empties the balance.
		AppConnect.getInstance(game).awardPoints(39, game);
		tap(game.findViewById(R.id.help));
		tap(latestDialog().findViewById(R.id.ok));
		assertEquals("金币不足", text(latestDialog(), R.id.dialog_title));
		assertEquals("5", text(game, R.id.healthTextView));

		AppConnect.getInstance(game).awardPoints(1, game);
		tap(game.findViewById(R.id.help));
		tap(latestDialog().findViewById(R.id.ok));
		assertEquals("10", text(game, R.id.healthTextView));
		assertEquals(10, PlayerState.getInstance().getLives());
		assertEquals("0", text(game, R.id.coin));
	}

	@Test
	public void webDialogLoadsQuestionUrlAndCloses() throws Exception {
		MainGameActivity game = game(3, 4);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		ShadowConnectivityManager net = shadowOf(cm);
		// With no active network the link shows a toast instead of a dialog.
		net.setActiveNetworkInfo(null);
		tap(game.findViewById(R.id.urlButton));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertNotNull(ShadowToast.getLatestToast());
		net.setActiveNetworkInfo(online);
		tap(game.findViewById(R.id.urlButton));
		Dialog web = null;
		// Other dialogs may also be on record, so the one holding the WebView is picked out.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.webView) != null) {
				web = d;
			}
		}
		WebView webView = (WebView) web.findViewById(R.id.webView);
		assertEquals(app.getPage3Questions().get(4).getUrl(), shadowOf(webView).getLastLoadedUrl());
		GridView toolbar = (GridView) web.findViewById(R.id.GridView_toolbar);
		assertEquals(5, toolbar.getAdapter().getCount());
		// The fifth toolbar item, at position 4, closes the dialog.
		toolbar.performItemClick(null, 4, 4);
		assertFalse(web.isShowing());
	}
}
