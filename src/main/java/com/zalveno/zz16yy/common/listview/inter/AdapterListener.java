/*
 * Supplies the ListAdapter that the list activities attach to their ListView.
 */
package com.zalveno.zz16yy.common.listview.inter;

import android.widget.ListAdapter;

public interface AdapterListener {
	ListAdapter produceAdapter();
}
