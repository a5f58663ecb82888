/*
 * Shows the department list, using a JSON copy cached in shared preferences under this class's
 * name and a reload from the department list endpoint on refresh. handleResult replaces the
 * contents of depts with the parsed JSON and notifies the adapter built on that list. Tapping a
 * row opens DepartDetailActivity with that department's id and name.
 */
package com.zalveno.zz16yy.dept.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.listview.RefreshLoadActivity;
import com.zalveno.zz16yy.common.listview.inter.AdapterListener;
import com.zalveno.zz16yy.common.model.BaseParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.AnimationTool;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.dept.adapter.DepartmentAdapter;
import com.zalveno.zz16yy.dept.model.Department;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DepartmentActivity extends RefreshLoadActivity implements AdapterListener {

    private DepartmentAdapter adapter;
    private BaseParam baseParam = new BaseParam();
    private List<Department> depts = new ArrayList<Department>();

    @Override
    protected void setTitle() {
        title.setText(R.string.dept);
    }

    @Override
    protected void setListener() {
        super.setListener();

        refreshableView.setOnRefreshListener(this, Constant.DEPARTMENT_ID);

        setNeedLoad(false);
        setAdapterListener(this);
    }

    // ===========================================================
    // loading data
    // ===========================================================
    @Override
    protected void loadData() {
        String json = SharedPreferencesTool.getSharedPreferences(this).getString(DepartmentActivity.class.getName(), null);
        // With no cached copy, this activity is registered as a global layout listener on the
        // refresh view. With one, the cached JSON is posted to the handler as message 1 without a
        // network call.
        if (json == null) {
            refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else {
            handler.sendMessage(handler.obtainMessage(1, json));
        }

    }

    @Override
    public boolean handleResult(Object obj) {
        // Clearing before adding keeps the list from accumulating duplicates across refreshes.
        depts.clear();
        depts.addAll(GsonTool.fromJson(obj.toString(), new TypeToken<List<Department>>() {
        }));
        // Only a non-empty result overwrites the cache, so an empty response leaves the previous
        // cached copy in place and shows the empty view.
        if (depts.size() > 0) {
            SharedPreferencesTool.getEditor(this).putString(DepartmentActivity.class.getName(), obj.toString()).commit();
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            listview.setEmptyView(findViewById(R.id.empty));
        }
        return true;
    }

    @Override
    public void onRefresh() {

        needBack = false;
        baseParam.setAct("list");

        httpTool = new HttpTool(Constant.DEPARTMENT_LIST, baseParam.toMap());
        httpTool.getData(true, handler);

        // finishRefreshing runs right after getData returns, without waiting for handleResult.
        refreshableView.finishRefreshing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Department dept = depts.get(position);

        param.put(Constant.CLASSTYPE, DepartmentActivity.class);
        // KEY_1 carries the id that DepartDetailActivity reads to build its request.
        param.put(Constant.KEY_1, dept.getId());
        param.put(Constant.KEY_2, dept.getName());

        startActivity(setBundle(param, DepartDetailActivity.class));

        AnimationTool.enter(this);

    }

    @Override
    public ListAdapter produceAdapter() {
        // handleResult calls notifyDataSetChanged on the adapter built here, so this must run
        // before any result is handled.
        adapter = new DepartmentAdapter(this, depts);
        return adapter;
    }

}
