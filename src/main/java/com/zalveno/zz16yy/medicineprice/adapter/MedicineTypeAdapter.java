/*
 * Backs an expandable list from a LinkedHashMap. Its keys are copied in insertion order into
 * groups at construction and become the group rows, and each key's list gives that group's child
 * rows. Positions index groups and then the key's list, so getChild and getChildrenCount expect
 * every key to map to a non-null list. Child rows are clickable and start the next screen with the
 * tapped MedicalType bundled.
 */
package com.zalveno.zz16yy.medicineprice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.medicineprice.activity.MedicalPriceActivity;
import com.zalveno.zz16yy.medicineprice.activity.MedicialListActivity;
import com.zalveno.zz16yy.medicineprice.model.MedicalType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The drug categories as groups with their MedicalType entries as children; a child opens
 * MedicialListActivity with its MedicalType in key_1.
 */
public class MedicineTypeAdapter extends BaseExpandableListAdapter {

	private SuperActionBarActivity activity;
	private List<String> groups;
	private LinkedHashMap<String, List<MedicalType>> map;

	public MedicineTypeAdapter(SuperActionBarActivity activity, LinkedHashMap<String, List<MedicalType>> map) {
		this.activity = activity;
		this.map = map;
		// A snapshot of the keys: keys added to the map later are not shown. Changes to an
		// existing key's list are still read through map.
		this.groups = new ArrayList<String>(map.keySet());
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return map.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return map.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, because they are only positions within a group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below holds because this platform layout's root is a TextView. The same
			// holds for simple_list_item_1 in getChildView.
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView).setText(groups.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		final MedicalType type = (MedicalType) getChild(groupPosition, childPosition);
		((TextView) convertView).setText("    " + type.getName());
		// The listener is set again on every bind, because a recycled row still carries the
		// listener for the MedicalType it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> param = new HashMap<String, Object>();
				// CLASSTYPE carries MedicalPriceActivity and KEY_1 carries the tapped type.
				// setBundle packs this map into an intent for MedicialListActivity.
				param.put(Constant.CLASSTYPE, MedicalPriceActivity.class);
				param.put(Constant.KEY_1, type);
				RedirectActivity.go(activity, activity.setBundle(param, MedicialListActivity.class));
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
