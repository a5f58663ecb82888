/*
 * Shows one question with its reply and lets the user send a reply. `loadData` fetches the detail
 * by the id in `map` under `KEY_1` and shows it as a one-item list. The submit button is enabled
 * only while the reply box holds more than 2 characters. A tap on submit checks login state; a
 * login in need of refresh gets a new token first, and then `reply` posts the encrypted reply.
 * `isReply` is the shared state telling `handleResult` how to parse the response. A successful
 * reply is written into the loaded item, and the list is rebuilt and scrolled to its end.
 */
package com.zalveno.zz16yy.communication.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.BaseParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.Token;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.communication.adapter.CommunicationDetailAdapter;
import com.zalveno.zz16yy.communication.model.CommunicationDetail;
import com.zalveno.zz16yy.communication.model.UrlParam;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommunicationDetailActivity extends SuperActionBarActivity implements TextWatcher {

    private CustomListView listView;
    private EditText reply_content;
    private Button submit;

    /**
     * 0 means the detail load is pending, -1 means a token refresh is pending, and 1 means a reply
     * is pending. Each request sets it before sending.
     */
    private int isReply = 0;

    /**
     * Holds at most one element, the detail from the last successful load; it is null until then.
     */
    private List<CommunicationDetail> list;

    @Override
    public int getLayoutId() {
        return R.layout.communication_detail;
    }

    @Override
    protected void createView(int layoutId) {
        super.createView(layoutId);
        pb = new ProgressBar(this, Constant.DIALOGSTYLE);
        title.setText(R.string.problem_content);
        listView = (CustomListView) findViewById(R.id.communication_list);
        submit = (Button) findViewById(R.id.submit);
        // Stays disabled until `afterTextChanged` sees at least 3 characters.
        submit.setEnabled(false);
        reply_content = (EditText) findViewById(R.id.reply);
        reply_content.addTextChangedListener(this);
        submit.setOnClickListener(this);
        listView.setSelector(R.drawable.listselectnull);
        listView.setDivider(null);
        loadData();
    }


    private void loadData() {
        // Reset to 0 so the response is parsed as a detail.
        isReply = 0;
        BaseParam url = new BaseParam();
        // The same `KEY_1` id is used again by `reply`.
        url.setId(map.get(Constant.KEY_1).toString());
        httpTool = new HttpTool("https://api.service.example/v2/quest/detail", url.toMap());
        pb.getProgressDialog().show();
        httpTool.get(handler);
    }

    @Override
    public boolean handleResult(Object obj) {
        // False only when the detail or reply JSON cannot be parsed; the token-refresh branch
        // always returns true.
        boolean flag = false;
        if (isReply == -1) {
            Token token = GsonTool.fromJson(obj.toString(), Token.class);
            if (token != null && Constant.SUCCESS.equals(token.getCode())) {
                LoginTool.refresh(this, token);
                // On success `reply` sends the text still in the box and sets `isReply` to 1.
                reply();
            } else {
                LoginTool.refresh_fail(this);
                param.put(Constant.CLASSTYPE, TabActivity.class);
                RedirectActivity.go(this, setBundle(param, LoginActivity.class));
            }
            flag = true;
        } else if (isReply == 1) {
            CommunicationDetail c = GsonTool.fromJson(obj.toString(), CommunicationDetail.class);
            if (null != c) {
                if (Constant.SUCCESS.equals(c.getCode())) {
                    // Clearing the box also triggers `afterTextChanged` with length 0, which
                    // disables submit as well.
                    reply_content.setText(null);
                    submit.setEnabled(false);
                    // The reply is applied only if a detail was loaded. It replaces the first
                    // item's reply, and the adapter is rebuilt. `setSelection` on count minus one
                    // then scrolls to the last row.
                    if (null != list && list.size() > 0) {
                        list.get(0).setReply(c.getReply());
                        CommunicationDetailAdapter adapter = new CommunicationDetailAdapter(CommunicationDetailActivity.this, list);
                        listView.setAdapter(adapter);
                        listView.setSelection(listView.getAdapter().getCount() - 1);
                    }
                } else {
                    ToastTool.show(this, c.getDesc());
                }
                flag = true;
            } else {
                ToastTool.show(this, R.string.nomore);
            }
        } else {
            CommunicationDetail detail = GsonTool.fromJson(obj.toString(), CommunicationDetail.class);
            if (null != detail) {
                list = new ArrayList<>();
                list.add(detail);
                CommunicationDetailAdapter adapter = new CommunicationDetailAdapter(CommunicationDetailActivity.this, list);
                listView.setAdapter(adapter);
                flag = true;
            } else {
                ToastTool.show(this, R.string.nomore);
            }
        }
        return flag;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!isBack) {
            switch (v.getId()) {
                case R.id.submit:
                    // The keyboard is hidden before any login branch runs.
                    InputManagerTool.hideInputSoft(this, getCurrentFocus());
                    if (Tools.isLogin(new Date().getTime(), this) == -1) {
                        param.put(Constant.CLASSTYPE, CommunicationDetailActivity.class);
                        RedirectActivity.go(this, setBundle(param, LoginActivity.class));
                    } else if (Tools.isLogin(new Date().getTime(), this) == 1) {
                        isReply = -1;
                        LoginTool.refresh(getcApp().getLoginUser().getToken(), handler);
                    } else {
                        reply();
                    }
                    break;
            }
        }
    }

    private void reply() {
        isReply = 1;
        // The text is trimmed here, but the button checks the untrimmed length. ` a  ` (4
        // characters) enables submit yet sends only `a`.
        String replyStr = reply_content.getText().toString().trim();
        UrlParam url = new UrlParam();
        url.setId(map.get(Constant.KEY_1).toString());
        url.setUid(getcApp().getLoginUser().getUid());
        url.setToken(getcApp().getLoginUser().getToken());
        url.setContent(replyStr);
        // As in the question post, id, uid, token and content are encrypted into a single json
        // parameter.
        String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));
        url.clear();
        url.setJson(json);
        // A local `HttpTool` is used here, not the inherited `httpTool` field.
        HttpTool httpTool = new HttpTool("https://api.service.example/v2/quest/reply", url.toMap());
        pb.getProgressDialog().show();
        httpTool.get(handler);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null or 0 to 2 character text disables submit, and 3 or more enables it.
        if (s != null && s.length() > 2) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }
}
