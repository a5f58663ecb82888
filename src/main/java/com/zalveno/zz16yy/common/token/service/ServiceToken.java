/*
 * Bound service that periodically refreshes the logged-in user's token. Its binder's refreshToken
 * starts a timer that, after a first delay of mils and then every mils milliseconds, rereads the
 * user and, if one is logged in, sends a refresh request; the reply arrives on the main looper and
 * is passed to LoginTool.refresh when its code equals SUCCESS. Unbinding cancels the timer.
 */
package com.zalveno.zz16yy.common.token.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.Log;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.user.model.User;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更新用户令牌的服务
 */
public class ServiceToken extends Service
{
    final static String TAG = "com.zalveno.service";
    CusBinder binder = new CusBinder();

    // 更新令牌服务
    public class CusBinder extends Binder
    {
        private User user = null;
        private Timer timer = null;

        /**
         * 
         * @param mils 定时器时长
         */
        public void refreshToken(final SuperActionBarActivity activity, long mils)
        {
            // Canceling the old timer first keeps repeated calls from running several refresh
            // loops at once.
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            // mils must be positive: Timer.schedule rejects a negative delay and a zero or
            // negative period.
            timer.schedule(new TimerTask()
            {

                @Override
                public void run()
                {
                    user = activity.getcApp().getLoginUser();
                    // 判断用户是否登录
                    if (user != null)
                    {
						LoginTool.refresh(user.getToken(), new Handler(
								activity.getMainLooper()) {
							@Override
							public void handleMessage(Message msg) {
								com.zalveno.zz16yy.common.model.Token token = GsonTool.fromJson(String.valueOf(msg.obj),
										com.zalveno.zz16yy.common.model.Token.class);
							if(token != null && Constant.SUCCESS.equals(token.getCode())){
								Log.d(TAG, "更新token");
								LoginTool.refresh(activity, token);
							}
							}
						});
                    }
                }
            }, mils, mils);
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }
    
    @Override
    public boolean onUnbind(Intent intent)
    {
        if (binder.timer != null)
            binder.timer.cancel();
        return super.onUnbind(intent);
    }

}
