/*
 * Shows a list layout with its empty view attached but never loads data or sets an adapter.
 */
package com.zalveno.zz16yy.healthrecord.fragment;

import android.view.View;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.fragment.SuperFragment;
import com.zalveno.zz16yy.common.view.CustomListView;

public class SubscribeFormFragment extends SuperFragment
{
	private CustomListView listView;
	@Override
	protected int getLayoutId()
	{
		return R.layout.customlistview;
	}

	@Override
	protected void initView(View view)
	{
		listView = (CustomListView) view.findViewById(R.id.customlistview);
		// Because no adapter is ever set, the list counts as empty, so the empty view is what
		// appears.
		listView.setEmptyView(view.findViewById(R.id.empty));
		
	}

}
