/*
 * Lets a logged-in user post a question with a title and content, sent from the action-bar submit
 * button. A tap on submit checks login state through `Tools.isLogin`. State -1 sends the user to
 * `LoginActivity`, state 1 refreshes the token first, and any other state goes straight to
 * `validate`. `validate` checks both fields and calls `submit`, which encrypts the parameters into
 * one json value and sends a GET. `operType` is the shared state that tells `handleResult` whether
 * the response is a token or the result of the post.
 */
package com.zalveno.zz16yy.communication.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.Token;
import com.zalveno.zz16yy.common.util.AnimationTool;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.communication.model.UrlParam;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionActivity extends SuperActionBarActivity {

    private EditText question_title, question_content;
    private TextView submit;

    /**
     * 0 means a question post is pending and 1 means a token refresh is pending. It is set before
     * each request so `handleResult` parses the reply in the right form.
     */
    private int operType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.askquestion;
    }

    @Override
    protected void createView(int layoutId) {
        super.createView(layoutId);
        pb = new ProgressBar(this, Constant.DIALOGSTYLE);
        title.setText(R.string.ask);
        submit = (TextView) findViewById(R.id.rightpress);
        question_title = (EditText) findViewById(R.id.question_title);
        question_content = (EditText) findViewById(R.id.question_content);
        submit.setVisibility(View.VISIBLE);
        submit.setText(R.string.submit);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored while the inherited `isBack` is set.
        if (!isBack) {
            switch (v.getId()) {
                case R.id.rightpress:
                    // `isLogin` is called again for the second branch with a fresh timestamp.
                    if (Tools.isLogin(new Date().getTime(), this) == -1) {
                        // This class is stored under `CLASSTYPE` in `param` before `LoginActivity`
                        // is opened.
                        param.put(Constant.CLASSTYPE, AskQuestionActivity.class);
                        RedirectActivity.go(this, setBundle(param, LoginActivity.class));
                    } else if (Tools.isLogin(new Date().getTime(), this) == 1) {
                        operType = 1;
                        needBack = false;
                        LoginTool.refresh(getcApp().getLoginUser().getToken(), handler);
                    } else {
                        validate();
                    }
                    break;
            }
        }
    }

    private void validate() {
        String quest_title = question_title.getText().toString().trim();
        String quest_content = question_content.getText().toString().trim();
        // Both fields need at least 3 characters after trimming, and the first failing field stops
        // the check. For example ` ab ` trims to `ab` (2 characters) and produces the title toast.
        if(null == quest_title || quest_title.length() < 3){
            ToastTool.show(this, "标题" + getString(R.string.condition));
            return;
        }
        if(null == quest_content || quest_content.length() < 3){
            ToastTool.show(this, "内容" + getString(R.string.condition));
            return;
        }
        submit(quest_title, quest_content);
    }

    private void submit(String quest_title, String quest_content) {
        needBack = false;
        operType = 0;
        UrlParam url = new UrlParam();
        url.setToken(getcApp().getLoginUser().getToken());
        url.setTitle(quest_title);
        url.setContent(quest_content);
        // Token, title and content are turned into JSON and encrypted. The map is then cleared, so
        // the request carries only the json parameter.
        String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));
        url.clear();
        url.setJson(json);
        httpTool = new HttpTool("https://api.service.example/v2/quest/add", url.toMap());
        pb.getProgressDialog().show();
        httpTool.get(handler);
    }

    @Override
    public boolean handleResult(Object obj) {
        // This returns false only after the server reports a successful post; every other outcome
        // returns true.
        boolean flag = true;
        if (operType == 1) {
            Token token = GsonTool.fromJson(obj.toString(), Token.class);
            if (token != null && Constant.SUCCESS.equals(token.getCode())) {
                LoginTool.refresh(this, token);
                // After a successful refresh, `validate` rereads the fields and posts. `submit`
                // resets `operType` to 0 so the next response is read as a post result.
                validate();
            } else {
                LoginTool.refresh_fail(this);
                // When the refresh fails, `TabActivity` is stored under `CLASSTYPE` and the login
                // screen is opened.
                param.put(Constant.CLASSTYPE, TabActivity.class);
                RedirectActivity.go(this, setBundle(param, LoginActivity.class));
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                // The server's `desc` is shown whether or not `code` matches `SUCCESS`.
                if (Constant.SUCCESS.equals(jsonObject.optString("code"))) {
                    ToastTool.show(this, jsonObject.optString("desc"));
                    flag = false;
                } else {
                    ToastTool.show(this, jsonObject.optString("desc"));
                }
            } catch (JSONException e) {
                // A body that is not JSON produces the fixed submit-failed toast and keeps the
                // flag true.
                e.printStackTrace();
                ToastTool.show(this, "提交失败，稍后再试");
            }
        }
        return flag;
    }

    @Override
    public void back() {
        // Leaving always reports `RESULT_OK`, then hides the keyboard and plays the exit animation
        // before finishing.
        setResult(Activity.RESULT_OK);
        InputManagerTool.hideInputSoft(this, getCurrentFocus());
        AnimationTool.exit(this);
        finish();
    }
}
