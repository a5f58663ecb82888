/*
 * Drives a two-level department picker: this list shows type names, and tapping one swaps the
 * contents of a name list shown by another adapter. initChild must supply the type-to-children
 * map, the name adapter and the list that adapter displays; until then map is null and taps are
 * ignored.
 */
package com.zalveno.zz16yy.register.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.fragment.SuperFragment;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.register.adapter.DepartmentNameAdapter;
import com.zalveno.zz16yy.register.adapter.DepartmentTypeAdapter;
import com.zalveno.zz16yy.register.model.CHildNode;

import java.util.List;
import java.util.Map;

public class DepartmentTypeFragment extends SuperFragment implements
		AdapterView.OnItemClickListener {

	private Map<String, List<CHildNode>> map;
	private CustomListView listview;
	private DepartmentNameAdapter nameAdapter;
	private List<CHildNode> childNodes;

	public DepartmentTypeFragment() {
	}

	public void initChild(Map<String, List<CHildNode>> map,
			DepartmentNameAdapter nameAdapter, List<CHildNode> childNodes) {
		this.map = map;
		this.nameAdapter = nameAdapter;
		this.childNodes = childNodes;
	}

	public CustomListView getCustomListView() {
		return listview;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	protected void initView(View contentView) {

		listview = (CustomListView) contentView
				.findViewById(R.id.customlistview);

		listview.setOnItemClickListener(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (map != null) {
			TextView textView = (TextView) view
					.findViewById(R.id.department_type_name);

			// The lookup key is the row's displayed text, so it must match a key of map exactly
			// for map.get to return that type's children.
			String title = textView.getText().toString();

			DepartmentTypeAdapter adapter = (DepartmentTypeAdapter) listview
					.getAdapter();

			adapter.setSelection(position);
			adapter.notifyDataSetChanged();
			// The list is cleared and refilled in place rather than replaced, so an adapter built
			// on this same list sees the new children once notified.
			childNodes.clear();
			childNodes.addAll(map.get(title));

			nameAdapter.notifyDataSetChanged();
		}
	}

}
