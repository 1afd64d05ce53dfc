/*
 * Draws a two-state switch. It keeps its own on/off flag and redraws on every change. Only taps
 * notify the listener; setChecked changes the state silently, so a screen can show a saved state
 * without echoing it back.
 */
package com.cylelia.fengkuangcaiqiche.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-state slide switch: green with the knob on the right when on, grey with the knob on the
 * left when off. A tap flips it and tells the listener.
 */
public class SlipButton extends View {
	private boolean checked;
	private String name;
	private OnSlipChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, taps would not reach performClick.
		setClickable(true);
	}

	/**
	 * The name is handed back with each change, so one listener can serve several switches.
	 */
	public void setOnChangedListener(String name, OnSlipChangedListener listener) {
		this.name = name;
		this.listener = listener;
	}

	/**
	 * Sets the state without telling the listener.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	public boolean performClick() {
		// The state flips and the listener is called before super.performClick runs any plain
		// OnClickListener.
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.onSlipChanged(name, checked);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		paint.setColor(checked ? Color.rgb(76, 175, 80) : Color.rgb(158, 158, 158));
		canvas.drawRect(0, 0, w, h, paint);
		paint.setColor(Color.WHITE);
		// On a 100-by-40 switch, the knob is a 32-pixel square inset by 4: from x 4 to 36 when
		// off, and from x 64 to 96 when on.
		float left = checked ? w - h : 0;
		canvas.drawRect(left + 4, 4, left + h - 4, h - 4, paint);
	}
}
