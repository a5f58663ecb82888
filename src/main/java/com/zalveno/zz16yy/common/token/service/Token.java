/*
 * Service connection that, once the token service binds, hands the activity and interval to the
 * binder's refreshToken to start periodic refreshes; disconnection drops the binder.
 */
package com.zalveno.zz16yy.common.token.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;

/**
 * 连接令牌更新服务
 */
public class Token implements ServiceConnection
{
    private SuperActionBarActivity activity;
    private ServiceToken.CusBinder binder = null;
    private long mils;

    // 构造方法
    public Token(SuperActionBarActivity activity, long mils)
    {
        super();
        this.activity = activity;
        this.mils = mils;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The cast requires the bound service to be ServiceToken; each connect call restarts the
        // refresh timer.
        if (binder == null)
            binder = (ServiceToken.CusBinder) service;
        binder.refreshToken(activity, mils);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        binder = null;
    }

}
