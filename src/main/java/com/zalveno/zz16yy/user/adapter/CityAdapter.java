/*
 * Feeds a list of city names to a wheel picker. Each item is inflated from city_holo_layout, and
 * its name goes into the place text view.
 */
package com.zalveno.zz16yy.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalveno.zz16yy.R;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class CityAdapter extends AbstractWheelTextAdapter {
	private List<String> citys;

	public CityAdapter(Context context, List<String> citys) {
		super(context, R.layout.city_holo_layout, AbstractWheelTextAdapter.NO_RESOURCE);
		setItemTextResource(R.id.place);
		this.citys = citys;
	}

	@Override
	public int getItemsCount() {
		return citys.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		// The index must lie between 0 and size minus one, because get on the list throws
		// otherwise.
		return citys.get(index);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
}
