/*
 * Tests the level map screen by sending touches at levels' stored points. It checks which level is
 * selected, whether the start panel shows, the index the hit test reports, and that a tap on the
 * panel starts the game at the selected level. It also draws the map to a bitmap.
 */
package com.cylelia.fengkuangcaiqiche.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.view.OnItemClickListener;
import com.cylelia.fengkuangcaiqiche.view.SelectLevelView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LevelMapTest extends GameTestBase {

	SelectLevelActivty openMap(int category) {
		Intent intent = new Intent(app, SelectLevelActivty.class).putExtra("CHOOSEBUTTON", category);
		return Robolectric.buildActivity(SelectLevelActivty.class, intent).setup().get();
	}

	/** A tap at a point in the map's design units (480 wide, 854 to a screen's height). */
	static void touch(View map, float x, float y) {
		DisplayMetrics dm = map.getResources().getDisplayMetrics();
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
				x * dm.widthPixels / 480f, y * dm.heightPixels / 854f, 0));
	}

	static Point level(ArrayList<?> questions, int index) {
		return ((com.cylelia.fengkuangcaiqiche.model.Question) questions.get(index)).getPoint();
	}

	@Test
	public void tapSelectsOpenLevelHidesPanelOtherwiseAndStartsGame() {
		// Three cleared levels make index 3 the current one, shown as "4", with the start panel
		// visible.
		app.setPage3Checkpoint(3);
		SelectLevelActivty map = openMap(3);
		View view = map.findViewById(R.id.checkpoints);
		View panel = map.findViewById(R.id.start_game_layout);
		assertEquals("4", text(map, R.id.checkpoints2));
		assertEquals("4", text(map, R.id.curpoint));
		assertEquals(View.VISIBLE, panel.getVisibility());

		Point p = level(app.getPage3Questions(), 1);
		touch(view, p.x, p.y);
		assertEquals("2", text(map, R.id.checkpoints2));

		// Index 4 is past the current level, so touching it hides the panel instead of selecting
		// it.
		Point locked = level(app.getPage3Questions(), 4);
		touch(view, locked.x, locked.y);
		assertEquals(View.GONE, panel.getVisibility());
		touch(view, p.x, p.y);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// A touch on empty ground also hides the panel.
		touch(view, 5, 5);
		assertEquals(View.GONE, panel.getVisibility());

		touch(view, p.x, p.y);
		// The panel starts the game at the last selected level, index 1.
		tap(panel);
		MainGameActivity game = follow(map, MainGameActivity.class);
		assertEquals(app.getPage3Questions().get(1).getTitle(), text(game, R.id.title));
	}

	@Test
	public void hitTestGivesIconIndexOrMinusOne() {
		SelectLevelActivty map = openMap(1);
		SelectLevelView view = (SelectLevelView) map.findViewById(R.id.checkpoints);
		final int[] hit = new int[1];
		view.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int index) {
				hit[0] = index;
			}
		});
		// The first, a middle and the last of category 1's 169 levels: 15 right of and 15 above
		// each point is a hit.
		for (int i : new int[] { 0, 7, 168 }) {
			Point p = level(app.getPage1Questions(), i);
			touch(view, p.x + 15, p.y - 15);
			assertEquals(i, hit[0]);
		}
		Point p = level(app.getPage1Questions(), 7);
		// 30 to the right of a level's point is a miss, reported as -1.
		touch(view, p.x + 30, p.y);
		assertEquals(-1, hit[0]);
		touch(view, 105, 60);
		assertEquals(-1, hit[0]);
	}

	@Test
	public void drawsMapOnACanvasWithItsSavesBalanced() {
		View view = openMap(1).findViewById(R.id.checkpoints);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// A count back at 1 means every save made while drawing was restored.
		assertEquals(1, canvas.getSaveCount());
	}
}
