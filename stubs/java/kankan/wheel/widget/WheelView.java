// Stands in for the android-wheel library (kankan.wheel), which no registry here serves.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A vertical picker showing five rows of the adapter's items with the current one in the middle.
 * Dragging and flinging turn it; it always comes to rest on an item, and every change of the
 * current item is reported to the changing listeners.
 */
public class WheelView extends View {
	/**
	 * Fixed at five rows in this stub; the android-wheel WheelView also defaults to five but lets
	 * setVisibleItems change the count.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter adapter;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Scroller scroller;
	private VelocityTracker velocity;
	private Drawable foreground;
	private GradientDrawable topShadow, bottomShadow;
	private View itemView;
	private int itemHeight;
	private int current;
	/** Scroll position in items; the current item is the nearest whole number. */
	private float pos;
	private float lastY;
	private boolean touching;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		itemView = null;
		itemHeight = 0;
		current = 0;
		pos = 0;
		scroller.forceFinished(true);
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	/**
	 * An index outside the items is ignored here, as in android-wheel for a wheel that isn't
	 * cyclic; the library wraps such an index when the wheel is set cyclic, and this stub has no
	 * cyclic mode.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		scroller.forceFinished(true);
		setPos(index);
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		foreground = getResources().getDrawable(resource);
		invalidate();
	}

	public void setShadowColor(int start, int middle, int end) {
		int[] colors = { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		if (itemHeight == 0) {
			View v = count() > 0 ? adapter.getItem(0, null, null) : null;
			if (v != null) {
				v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = v.getMeasuredHeight();
			}
			if (itemHeight <= 0) {
				itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
			}
		}
		return itemHeight;
	}

	private void setPos(float p) {
		pos = Math.max(0, Math.min(p, count() - 1));
		int item = Math.round(pos);
		if (item != current) {
			int old = current;
			current = item;
			for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) {
				l.onChanged(this, old, item);
			}
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight(), ih = itemHeight(), center = h / 2;
		int first = (int) Math.floor(pos - center / (float) ih) - 1;
		int last = (int) Math.ceil(pos + center / (float) ih) + 1;
		for (int i = Math.max(0, first); i <= Math.min(last, count() - 1); i++) {
			itemView = adapter.getItem(i, itemView, null);
			itemView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ih, MeasureSpec.EXACTLY));
			itemView.layout(0, 0, w, ih);
			canvas.save();
			canvas.translate(0, center - ih / 2f + (i - pos) * ih);
			itemView.draw(canvas);
			canvas.restore();
		}
		if (topShadow != null) {
			topShadow.setBounds(0, 0, w, center - ih / 2);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, center + ih / 2, w, h);
			bottomShadow.draw(canvas);
		}
		if (foreground != null) {
			foreground.setBounds(0, center - ih / 2, w, center + ih / 2);
			foreground.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (count() == 0) {
			return false;
		}
		if (velocity == null) {
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(e);
		int ih = itemHeight();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			scroller.forceFinished(true);
			lastY = e.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			setPos(pos + (lastY - e.getY()) / ih);
			lastY = e.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			velocity.computeCurrentVelocity(1000);
			if (e.getAction() == MotionEvent.ACTION_UP) {
				scroller.fling(0, Math.round(pos * ih), 0, -(int) velocity.getYVelocity(), 0, 0, 0, (count() - 1) * ih);
			}
			velocity.recycle();
			velocity = null;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		int ih = itemHeight();
		if (scroller.computeScrollOffset()) {
			setPos(scroller.getCurrY() / (float) ih);
		} else if (!touching && pos != Math.round(pos)) {
			// Comes to rest on the nearest item.
			int from = Math.round(pos * ih);
			scroller.startScroll(0, from, 0, Math.round(pos) * ih - from, 200);
			invalidate();
		}
	}
}
