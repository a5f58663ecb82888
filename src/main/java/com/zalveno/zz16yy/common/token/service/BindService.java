package com.zalveno.zz16yy.common.token.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * 绑定和解绑定服务
 */
public class BindService {
	
	/**
	 * 绑定
	 * @param context
	 * @param clazz 服务项
	 * @param con 服务链接
	 */
	public static void bindService(Context context, Class<?> clazz, ServiceConnection con){
		try {
			Intent service = new Intent(context, clazz);
			// BIND_AUTO_CREATE starts the service if needed. Any exception is swallowed, so a
			// failed bind gives no signal.
			context.bindService(service, con, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {

		}
	}
	
	/**
	 * 解绑定
	 * @param context
	 * @param con 服务链接
	 */
	public static void unBindService(Context context, ServiceConnection con){
		try {
			// Unbinding a connection that is not bound throws, and that is swallowed too.
			context.unbindService(con);
		} catch (Exception e) {
			
		}
	}
}
