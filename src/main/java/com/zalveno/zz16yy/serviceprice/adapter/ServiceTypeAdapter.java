package com.zalveno.zz16yy.serviceprice.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel adapter over the service type names, in the same row layout as the city wheel.
 */
public class ServiceTypeAdapter extends AbstractWheelTextAdapter {
	private String[] names;

	public ServiceTypeAdapter(Context context, String[] names) {
		// NO_RESOURCE leaves the text view unset here, so it is named right after as R.id.place
		// inside the city row layout.
		super(context, R.layout.city_holo_layout, NO_RESOURCE);
		setItemTextResource(R.id.place);
		this.names = names;
	}

	@Override
	public int getItemsCount() {
		return names.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// index must lie in 0 to names.length - 1.
		return names[index];
	}
}
