/*
 * Shows a toast each time a broadcast arrives, picking the message from the code
 * Tools.getNetWorkInfo returns for the context: 0, 1, or any other value.
 */
package com.zalveno.zz16yy.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;

/**
 * 监听网络连接
 */
public class NetWorkBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (Tools.getNetWorkInfo(context)) {
		case 0:
			ToastTool.show(context, R.string.twoorthree);
			break;
		case 1:
			ToastTool.show(context, "已开启WiFi");
			break;
		default:
			ToastTool.show(context, R.string.start_wifi);
			break;
		}
	}

}
