/*
 * Checks that progress outlives a restart: one process clears a page-2 level and loses a life on
 * the next, then newProcess and launch start afresh, and the checkpoint, the lives and the counts
 * on the select screen must match what was reached.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import static org.junit.Assert.assertEquals;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.util.PlayerState;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SavedProgressTest extends GameTestBase {

	@Test
	public void clearedLevelAndLivesSurviveRestart() throws Exception {
		MainGameActivity game = game(2, 0);
		GameScreenTest.answerRight(game);
		MainGameActivity next = game(2, 1);
		tap(GameScreenTest.wrongButton(next, 0));
		assertEquals(4, PlayerState.getInstance().getLives());

		// A new start of the app: the in-memory state is gone, the saved one is restored.
		newProcess();
		app.setPage1Questions(null);
		app.setPage2Questions(null);
		app.setPage3Questions(null);
		app.setPage4Questions(null);
		launch();
		assertEquals(1, app.getPage2Checkpoint());
		// Lives are read only after GameEnterActivity is set up, so the check covers the state
		// that screen starts with.
		GameEnterActivity start = Robolectric.buildActivity(GameEnterActivity.class).setup().get();
		assertEquals(4, PlayerState.getInstance().getLives());
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		assertEquals("1/169", text(select, R.id.dazhahuiTextView));
		assertEquals("2/50", text(select, R.id.xiaojiaocheTextView));
	}
}
