package com.zalveno.zz16yy.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Side menu beside the content. The only child is a horizontal layout holding the menu first and
 * the content second; the content is as wide as this view and the menu leaves a strip of content
 * visible. Closed means scrolled to the content.
 */
public class CutomHorizontalScrollView extends HorizontalScrollView {
	private int menuWidth;
	private boolean open;
	private boolean needScroll = true;
	private boolean inPager;
	private float[] range;

	public CutomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		if (width > 0 && wrapper != null && wrapper.getChildCount() > 1) {
			menuWidth = width - (int) (80 * getResources().getDisplayMetrics().density);
			wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
			wrapper.getChildAt(1).getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			scrollTo(open ? 0 : menuWidth, 0);
		}
	}

	/**
	 * Opens the menu when it is closed, closes it when it is open.
	 */
	public void showMenu() {
		open = !open;
		smoothScrollTo(open ? 0 : menuWidth, 0);
	}

	public void setNeedScroll(boolean needScroll) {
		this.needScroll = needScroll;
	}

	/**
	 * The carousel's bounds (left, top, right, bottom in window coordinates); while the menu is
	 * closed a swipe that starts there is left to the pager.
	 */
	public void setPosition(float[] range) {
		this.range = range;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			float x = ev.getRawX(), y = ev.getRawY();
			inPager = !open && range != null && x >= range[0] && x <= range[2] && y >= range[1] && y <= range[3];
		}
		return needScroll && !inPager && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!needScroll || inPager) {
			return false;
		}
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Snaps to whichever side is nearer.
			open = getScrollX() < menuWidth / 2;
			smoothScrollTo(open ? 0 : menuWidth, 0);
		}
		return handled;
	}
}
