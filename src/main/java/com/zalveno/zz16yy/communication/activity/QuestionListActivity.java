/*
 * Lists the logged-in user's own questions in a pull-to-refresh list, and a tap on a row opens
 * `CommunicationDetailActivity` with that question's id. After the first layout pass,
 * `onGlobalLayout` removes itself and calls `refreshableView.refresh`. `onRefresh` sets
 * `refreshable` and requests the list with encrypted uid and token. `onLoad` asks for items after
 * the last shown id. A custom main-thread handler parses each response and uses `refreshable` to
 * decide between replacing the list and appending to it. Message 0 means a network error.
 */
package com.zalveno.zz16yy.communication.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.view.RefreshableView;
import com.zalveno.zz16yy.communication.model.UrlParam;
import com.zalveno.zz16yy.main.adapter.CommunicationAdapter;
import com.zalveno.zz16yy.main.model.Communication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends SuperActionBarActivity implements AdapterView.OnItemClickListener, RefreshableView.PullToRefreshListener, RefreshableView.PullToLoadListener, ViewTreeObserver.OnGlobalLayoutListener {

    private RefreshableView refreshableView;
    private ListView listview;

    private CommunicationAdapter adapter;
    private List<Communication> communicationList;
    private List<Communication> result;
    /**
     * True from `onRefresh` until its response is handled, so the handler clears old rows before
     * adding new ones.
     */
    private boolean refreshable = false;

    @Override
    public int getLayoutId() {
        return R.layout.canpulllistview;
    }

    @Override
    public void createView(int layoutId) {
        super.createView(layoutId);
        title.setText(R.string.question);
        communicationList = new ArrayList<>();
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        listview = (ListView) findViewById(R.id.listview);
        adapter = new CommunicationAdapter(this, communicationList);
        // The footer is added before `setAdapter` and removed right after, so the `ListView` wraps
        // the adapter and the footer can be added again later. Older Android versions reject
        // `addFooterView` after `setAdapter`.
        listview.addFooterView(refreshableView.getFooterView());
        listview.setAdapter(adapter);
        listview.removeFooterView(refreshableView.getFooterView());
        listview.setOnItemClickListener(this);
        refreshableView.setOnRefreshListener(this, Constant.COMMUNICATION_ID);
        refreshableView.setOnLoadListener(this);
        refreshableView.setNeedLoad(false);
        // The first refresh waits for a layout pass, so the view has a size before it is
        // refreshed.
        refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void initHandler() {
        // The handler is bound to the main looper so list and adapter updates run on the UI
        // thread.
        handler = new Handler(getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    ToastTool.show(QuestionListActivity.this, R.string.networkerro);
                    // On a network error, the toast is shown and the screen goes back after a
                    // delay, using `classType`.
                    RedirectActivity.backDelayed(QuestionListActivity.this, classType);
                } else if (msg.what == 1) {
                    result = GsonTool.fromJson(msg.obj.toString(), new TypeToken<List<Communication>>() {
                    });
                    if (null != result && result.size() > 0) {
                        if (refreshable) {
                            // A refresh replaces the contents: with 10 rows shown and 10 returned,
                            // the list ends with 10 rows, not 20.
                            refreshable = !refreshable;
                            communicationList.clear();
                        }
                        communicationList.addAll(result);
                        adapter.notifyDataSetChanged();
                        listview.removeFooterView(refreshableView.getFooterView());
                        refreshableView.setLoad(false);
                        // The early return skips the reset below because `refreshable` was already
                        // cleared.
                        return;
                    } else {
                        // An empty or unparsable result ends paging. After a refresh it also
                        // clears stale rows, and the empty view is shown only when no rows remain.
                        ToastTool.show(QuestionListActivity.this, R.string.over);
                        if (refreshable) {
                            communicationList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        listview.removeFooterView(refreshableView.getFooterView());
                        refreshableView.setLoad(false);
                        refreshableView.setNeedLoad(false);
                        if (communicationList.size() == 0) {
                            listview.setEmptyView(findViewById(R.id.empty));
                        }
                    }
                }
                // Clears `refreshable` after a network error or an empty result.
                if (refreshable) {
                    refreshable = !refreshable;
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        param.put(Constant.CLASSTYPE, QuestionListActivity.class);
        // The tapped row's id goes under `KEY_1`, the key `CommunicationDetailActivity` reads its
        // question id from.
        param.put(Constant.KEY_1, communicationList.get(position).getId());
        RedirectActivity.go(this, setBundle(param, CommunicationDetailActivity.class));
    }

    @Override
    public void onRefresh() {
        refreshable = true;
        UrlParam url = new UrlParam();
        url.setUid(getcApp().getLoginUser().getUid());
        url.setToken(getcApp().getLoginUser().getToken());
        String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));
        url.clear();
        url.setJson(json);
        httpTool = new HttpTool("https://api.service.example/v2/quest/my", url.toMap());
        httpTool.getData(true, handler);
        // The refresh indicator is closed right after the request starts, not when the response
        // arrives.
        refreshableView.finishRefreshing();
    }

    @Override
    public void onLoad() {
        UrlParam url = new UrlParam();
        url.setAct("myQuest");
        url.setUid(getcApp().getLoginUser().getUid());
        // Paging needs at least one row; on an empty list `get(-1)` throws. The request sends
        // `act`, uid and `since_id` unencrypted, unlike `onRefresh`.
        url.setSince_id(communicationList.get(communicationList.size() - 1).getId());
        httpTool = new HttpTool("https://api.service.example/v2/quest/my", url.toMap());
        httpTool.get(false, handler);
        refreshableView.finishLoad();
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first means the automatic refresh runs only once, not on every
        // later layout.
        refreshableView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        refreshableView.refresh();
    }

}
