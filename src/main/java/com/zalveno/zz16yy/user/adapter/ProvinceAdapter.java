/*
 * Feeds a list of province names to a wheel picker, using the same item layout and place text view
 * as the city wheel.
 */
package com.zalveno.zz16yy.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalveno.zz16yy.R;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class ProvinceAdapter extends AbstractWheelTextAdapter {

	private List<String> province;

	/**
	 * Constructor
	 */
	public ProvinceAdapter(Context context, List<String> province) {
		super(context, R.layout.city_holo_layout, NO_RESOURCE);
		setItemTextResource(R.id.place);
		this.province = province;
	}

	@Override
	public int getItemsCount() {
		return province.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		// The index must lie within the list, and the count above comes from the same list.
		return province.get(index);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Adds nothing and uses the superclass's item view unchanged.
		return super.getItem(index, cachedView, parent);
	}
}
