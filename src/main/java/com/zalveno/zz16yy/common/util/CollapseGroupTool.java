/*
 * Collapses all expanded groups of an ExpandableListView except the one given, so at most that
 * group stays open.
 */
package com.zalveno.zz16yy.common.util;

import android.widget.ExpandableListView;

public class CollapseGroupTool {
	/** Collapses every group but the one opened. */
	public static void CollapseGroup(ExpandableListView listView, int groupPosition) {
		// The count comes from the adapter; a groupPosition outside the range collapses every
		// group.
		for (int i = 0; i < listView.getExpandableListAdapter().getGroupCount(); i++) {
			if (i != groupPosition && listView.isGroupExpanded(i)) {
				listView.collapseGroup(i);
			}
		}
	}
}
