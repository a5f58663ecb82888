/*
 * Base for screens that show one list through a simple adapter built by AdapterTool. Subclasses
 * fill list and from, then call setAdapter, and may supply a row click listener by overriding
 * getOnItemClickListener. createView inflates the shared list layout, prepares the progress dialog
 * and attaches the listener.
 */
package com.zalveno.zz16yy.common.activity;

import android.widget.AdapterView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.AdapterTool;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.view.CustomListView;

import java.util.List;

public class SuperSimpleAdapterActivity<T> extends SuperActionBarActivity {
    public CustomListView listview = null;
    public List<T> list;
    public int resource = R.layout.servicelist;
    public String[] from = null;
    public int[] to = new int[]{R.id.service_result_price, R.id.service_result_name};
    public int[] stringId = null;

    @Override
    public int getLayoutId() {
        return R.layout.customlistview;
    }

    /**
     * With no items the list drops any earlier adapter and shows the empty view instead of an empty adapter.
     */
    public void setAdapter() {
        if (list != null && list.size() > 0) {
            listview.setAdapter(AdapterTool.getSimpleAdapter(SuperSimpleAdapterActivity.this, list,
                    resource, from, to, stringId));
        } else {
            listview.setAdapter(null);
            listview.setEmptyView(findViewById(R.id.empty));
        }
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    @Override
    protected void createView(int layoutId) {
        super.createView(layoutId);
        // Created here so the parent's message handler can dismiss its dialog when a response
        // arrives.
        pb = new ProgressBar(SuperSimpleAdapterActivity.this, Constant.DIALOGSTYLE);
        listview = (CustomListView) findViewById(R.id.customlistview);
        // The listener is attached only if the layout contains customlistview; a null from
        // getOnItemClickListener leaves rows without click handling.
        if (listview != null)
            listview.setOnItemClickListener(getOnItemClickListener());
    }
}
