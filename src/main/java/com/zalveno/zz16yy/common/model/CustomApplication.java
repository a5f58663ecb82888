/*
 * Application object holding process-wide state: the run, load-once and register flags, the token
 * service connection, and a list of activities finished on termination. Startup initializes the
 * image loader and installs the crash handler, and both low memory and termination clear the image
 * cache. The logged-in user is not cached between calls but reread from shared preferences each
 * time getLoginUser runs.
 */
package com.zalveno.zz16yy.common.model;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Process;

import com.zalveno.zz16yy.common.util.CrashHandler;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.ImageCache;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.user.model.User;

import java.util.LinkedList;
import java.util.List;

public class CustomApplication extends Application
{
    private boolean isRun = false, loadOnce = true, register = false;
    private User user;
    /**
     * getmList returns this list itself, so entries added by callers are the ones onTerminate
     * finishes.
     */
    private List<Activity> mList = new LinkedList<Activity>();
    private com.zalveno.zz16yy.common.token.service.Token serviceToken;
    
    public boolean isRegister()
    {
        return register;
    }

    
    public void setRegister(boolean register)
    {
        this.register = register;
    }

    public com.zalveno.zz16yy.common.token.service.Token getServiceToken()
    {
        return serviceToken;
    }

    
    public void setServiceToken(com.zalveno.zz16yy.common.token.service.Token serviceToken)
    {
        this.serviceToken = serviceToken;
    }

    public boolean isLoadOnce()
    {
        return loadOnce;
    }

    
    public void setLoadOnce(boolean loadOnce)
    {
        this.loadOnce = loadOnce;
    }

    public User getLoginUser()
    {
        // Resetting user first means a missing entry returns null rather than a stale user; a
        // stored value is decrypted with Encrpt and parsed from JSON, so changes to the saved
        // entry show up on the next call.
        user = null;
        SharedPreferences shared = SharedPreferencesTool.getSharedPreferences(this);
        String userJson = shared.getString(Constant.LOGININFO, null);
        if (userJson != null)
        {
            user = GsonTool.fromJson(Encrpt.decryptStr(userJson), User.class);
        }
        return user;
    }

    public boolean isRun()
    {
        return isRun;
    }

    public void setRun(boolean isRun)
    {
        this.isRun = isRun;
    }

    
    @Override
    public void onCreate()
    {
        super.onCreate();
        ImageLoaderTool.initImageLoader(this);
        CrashHandler.getInstance().init(this);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        ImageCache.clearImageCache();
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        ImageCache.clearImageCache();
        for (Activity activity : mList)
        {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public List<Activity> getmList()
    {
        return mList;
    }

}
