// Stands in for the android-wheel library (kankan.wheel), which no registry here serves.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are text rows: either a plain TextView or a layout holding a text view.
 */
public abstract class AbstractWheelTextAdapter {
	/** Item resource meaning: a plain TextView made in code. */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
	/** Text resource meaning: the item view itself is the text view. */
	public static final int NO_RESOURCE = 0;

	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = cachedView;
		if (view == null) {
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(18);
				view = tv;
			} else {
				view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			}
		}
		TextView text = (TextView) (itemTextResourceId == NO_RESOURCE ? view : view.findViewById(itemTextResourceId));
		text.setText(getItemText(index));
		return view;
	}
}
