package com.zalveno.zz16yy.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a mark at the touched point of the body map; recyle() clears it.
 */
public class ClickEffectView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float x, y;
	private boolean show;

	public ClickEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x6633B5E5);
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
		show = true;
	}

	public void recyle() {
		show = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (show) {
			canvas.drawCircle(x, y, 20 * getResources().getDisplayMetrics().density, paint);
		}
	}
}
