/*
 * Draws a scrollable level map in which each question's point becomes a numbered badge, joined to
 * the previous badge by a line; unlocked badges are drawn open and the rest closed. Coordinates
 * are kept in a 480x854 design space and multiplied by screen-based scale factors for drawing,
 * measuring and hit-testing. setCurPage must come before setApp, because setApp calls loadPoints,
 * which reads curPage to choose the question list and content height. Lifting a finger runs
 * findItemAt and passes the hit index, or -1, to the registered listener.
 */
package com.cylelia.fengkuangcaiqiche.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.cylelia.fengkuangcaiqiche.R;
import com.cylelia.fengkuangcaiqiche.model.Question;
import com.cylelia.fengkuangcaiqiche.util.Caitu;

import java.util.ArrayList;

public class SelectLevelView extends View {
	private final float designHeight = 854f;
	private final float designWidth = 480f;

	private float scaleX = 1.0f;
	private float scaleY = 1.0f;

	private ArrayList points;
	private Bitmap openBitmap;
	private Bitmap closeBitmap;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Index of the badge under the last touch, or -1 when none was hit.
	 */
	private int selectedIndex = -1;
	private Paint linePaint;
	private Paint bitmapPaint;
	private Paint textPaint;
	private Resources resources;
	private OnItemClickListener itemClickListener;
	private Caitu app;
	/**
	 * Badges with an index below this value are drawn with the open bitmap.
	 */
	private int currentPoints;
	private int curPage = 0;
	/**
	 * Design-space height of the current page, scaled in onMeasure; it stays 0 until loadPoints
	 * matches a page.
	 */
	private int contentHeight = 0;

	public SelectLevelView(Context context) {
		super(context);
		init(context);
	}

	public SelectLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// Each page has its own level list and scrollable height
	private void loadPoints() {
		// A curPage outside 0..3 leaves both points and contentHeight unchanged.
		switch (curPage) {
		case 0:
			contentHeight = 3850;
			setPoints(app.getPage1Questions());
			break;
		case 1:
			contentHeight = 1250;
			setPoints(app.getPage2Questions());
			break;
		case 2:
			contentHeight = 1600;
			setPoints(app.getPage3Questions());
			break;
		case 3:
			contentHeight = 1600;
			setPoints(app.getPage4Questions());
		}
	}

	/**
	 * Each hit box is the closed bitmap's scaled size, centred on the scaled point. For example,
	 * with itemWidth 60 and scaleX 1.5, halfWidth is 45, so a point at x 100 accepts touches from
	 * x 105 to 195. The first matching index wins.
	 */
	private void findItemAt(int x, int y) {
		int halfWidth = (int) (itemWidth * scaleX) >> 1;
		int halfHeight = (int) (itemHeight * scaleY) >> 1;

		int count = points.size();
		for (int i = 0; i < count; ++i) {
			Point p = (Point) points.get(i);

			if (x > p.x * scaleX + halfWidth || x < p.x * scaleX - halfWidth) {
				continue;
			}//end if

			if (y > p.y * scaleY + halfHeight || y < p.y * scaleY - halfHeight) {
				continue;
			}//end if

			selectedIndex = i;
			return;
		}//end for

		selectedIndex = -1;
	}

	private void init(Context context) {
		resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// On a 1080x1920 screen, scaleX is 2.25 and scaleY is about 2.25.
		scaleX = dm.widthPixels / designWidth;
		scaleY = dm.heightPixels / designHeight;

		openBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.level_open);
		closeBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.level_close);
		// The hit-test size comes from the closed bitmap, while drawItems sizes badges from the
		// open bitmap.
		itemWidth = closeBitmap.getWidth();
		itemHeight = closeBitmap.getHeight();

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(15.0f * scaleX);
		linePaint.setColor(Color.rgb(202, 162, 110));

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setColor(Color.BLUE);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(22.0f * scaleX);
		textPaint.setColor(Color.BLACK);
	}

	private void drawLines(Canvas canvas) {
		canvas.save();

		int count = points.size();
		// Each segment takes four floats (x1, y1, x2, y2), so 3 points give 2 segments and 8
		// floats.
		float[] pts = new float[(count - 1) << 2];

		Point p1 = (Point) points.get(0);
		pts[0] = p1.x * scaleX;
		pts[1] = p1.y * scaleY;

		for (int i = 1; i < count; ++i) {
			Point p2 = (Point) points.get(i - 1);
			// Segment i-1 runs from point i-1 to point i, chaining the badges in list order.
			pts[((i - 1) << 2)] = p2.x * scaleX;
			pts[((i - 1) << 2) + 1] = p2.y * scaleY;

			Point p3 = (Point) points.get(i);
			pts[((i - 1) << 2) + 2] = p3.x * scaleX;
			pts[((i - 1) << 2) + 3] = p3.y * scaleY;
		}//end for

		canvas.drawLines(pts, linePaint);

		canvas.restore();
	}

	private void drawItems(Canvas canvas) {
		canvas.save();

		int count = points.size();
		Bitmap openBm = this.openBitmap;
		Bitmap closeBm = this.closeBitmap;
		int halfWidth = openBm.getWidth() >> 1;
		int halfHeight = openBm.getHeight() >> 1;

		Rect rect = new Rect();
		for (int i = 0; i < count; ++i) {
			Point p = (Point) points.get(i);

			// Half the bitmap size is subtracted in design units before scaling, so the badge is
			// centred on the point.
			rect.left = (int) ((p.x - halfWidth) * scaleX);
			rect.top = (int) ((p.y - halfHeight) * scaleY);

			rect.right = (int) (rect.left + openBm.getWidth() * scaleX);
			rect.bottom = (int) (rect.top + openBm.getHeight() * scaleY);

			if (i < currentPoints) {
				textPaint.setColor(Color.BLACK);
				canvas.drawBitmap(openBm, null, rect, bitmapPaint);
			} else {
				textPaint.setColor(Color.WHITE);
				canvas.drawBitmap(closeBm, null, rect, bitmapPaint);
			}//end if

			// 绘制序号
			if (i < 9) {
				canvas.drawText(String.valueOf(i + 1), (p.x - 5) * scaleX, (p.y + 7) * scaleY,
						textPaint);
			} else if (i < 99) {
				canvas.drawText(String.valueOf(i + 1), (p.x - 12) * scaleX, (p.y + 7) * scaleY,
						textPaint);
			} else {
				canvas.drawText(String.valueOf(i + 1), (p.x - 19) * scaleX, (p.y + 7) * scaleY,
						textPaint);
			}//end if

		}//end for

		canvas.restore();
	}

	private void setPoints(ArrayList qlist) {
		// List order matches the question order, so a clicked index also indexes the question
		// list.
		ArrayList points = new ArrayList();
		int count = qlist.size();
		for (int i=0; i<count; ++i) {
			Question q = (Question)qlist.get(i);
			points.add(q.getPoint());
		}//end for

		this.points = points;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (points == null || points.isEmpty()) {
			return;
		}//end if

		drawLines(canvas);
		drawItems(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's constraints; scaling the design width gives exactly the screen
		// width, for example 480 × 2.25 = 1080.
		setMeasuredDimension((int) (designWidth * scaleX),
				(int) (contentHeight * scaleY));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int evtX = (int) event.getX();
		int evtY = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			findItemAt(evtX, evtY);

			// 激发事件
			if (itemClickListener != null) {
				itemClickListener.onItemClick(selectedIndex);
				selectedIndex = -1;
			}//end if

			break;
		}//end switch

		// Returning true claims the whole gesture, so this view receives the later UP event.
		return true;
	}

	// set 方法
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setApp(Caitu app) {
		this.app = app;
		loadPoints();
	}

	public void setCurrentPoints(int points) {
		this.currentPoints = points;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
}
