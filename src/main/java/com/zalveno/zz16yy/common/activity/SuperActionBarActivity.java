/*
 * Base activity that sets up the custom title bar, unpacks navigation parameters and reacts to
 * network results for the screens built on it. onCreate registers the activity with the
 * application, reads the incoming bundle into map and classType, sets up the title bar and message
 * handler, and only then builds the content, so subclasses can already use title and map in
 * createView. setBundle packs a parameter map for the next screen in the shape getBundle unpacks,
 * and back navigation returns to classType.
 */
package com.zalveno.zz16yy.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.BundleParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.CustomApplication;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;

import java.util.HashMap;
import java.util.Map;

public abstract class SuperActionBarActivity extends ActionBarActivity implements
        View.OnClickListener {
    protected TextView title;
    protected ImageButton back;
    protected TextView rightpress;
    private Intent intent;
    protected ActionBar ab;
    protected ProgressBar pb;
    protected HttpTool httpTool;
    protected Map<String, Object> param = new HashMap<String, Object>();
    protected Handler handler;
    protected boolean isBack = false;
    protected Class<?> classType;
    protected Map<String, Object> map;
    protected boolean needBack = true;

    private CustomApplication cApp;

    public CustomApplication getcApp() {
        return cApp;
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed again in onDestroy.
        cApp = (CustomApplication) getApplication();
        cApp.getmList().add(this);
        super.onCreate(savedInstanceState);
        getBundle();
        setActionBar();
        initHandler();
        // A layout id of -1 selects the no-argument createView, which a subclass overrides to
        // build its views itself; any other id is inflated as the content view.
        if (isInitView()) {
            createView();
        } else {
            createView(getLayoutId());
        }
    }

    public Bundle getBundle() {
        // With no bundle extra, map and classType stay null.
        Bundle bundle = getIntent().getBundleExtra(Constant.BUNDLE);
        if (bundle != null) {
            BundleParam para = (BundleParam) bundle.getSerializable(Constant.SERIALIZABLE);
            map = para.getMap();
            classType = (Class<?>) map.get(Constant.CLASSTYPE);
        }
        return bundle;
    }

    public Intent setBundle(Map<String, Object> param, Class<?> destClass) {
        return setBundle(intent, param, destClass);
    }

    public Intent setBundle(Intent intent, Map<String, Object> param, Class<?> destClass) {
        intent = new Intent(this, destClass);
        Bundle bundle = new Bundle();
        // Wraps the map in a BundleParam under SERIALIZABLE inside a Bundle stored under BUNDLE,
        // which is the layout getBundle expects on the receiving side.
        bundle.putSerializable(Constant.SERIALIZABLE, new BundleParam().convert(param));
        intent.putExtra(Constant.BUNDLE, bundle);
        return intent;
    }

    private boolean isInitView() {
        return getLayoutId() == -1;
    }

    protected void createView(int layoutId) {
        setContentView(layoutId);
    }

    protected void createView() {

    }

    protected void initHandler() {
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any message ends the loading dialog first, whatever its outcome.
                if (pb != null) {
                    pb.getProgressDialog().dismiss();
                }

                // what 0 means a network failure: a toast shows and the screen goes back, unless
                // needBack was cleared, in which case the flag is reset to true so only that one
                // failure keeps the screen open.
                if (msg.what == 0) {
                    ToastTool.show(SuperActionBarActivity.this, R.string.networkerro);
                    if (!needBack) {
                        needBack = true;
                        return;
                    }
                } else if (msg.what == 1) {
                    if (handleResult(msg.obj.toString())) {
                        return;
                    }
                }
                back();
            }
        };
    }

    public boolean handleResult(Object obj) {
        return true;
    }

    public void back() {
        RedirectActivity.backDelayed(this, classType);
    }

    public void setActionBar() {
        ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayUseLogoEnabled(false);

        setTitleView();
    }

    public void setTitleView() {
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(R.layout.title);
        back = (ImageButton) findViewById(R.id.back_index);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key reuses the title button's click path, so both hide the
            // keyboard, navigate to classType and set isBack the same way.
            back.performClick();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_index) {
            InputManagerTool.hideInputSoft(SuperActionBarActivity.this, getCurrentFocus());
            RedirectActivity.back(SuperActionBarActivity.this, classType);
            isBack = true;
        } else
            isBack = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the application list and cancels httpTool if a subclass created one.
        if (cApp != null) cApp.getmList().remove(this);
        if (httpTool != null) httpTool.cancel();
    }
}
