/*
 * Shows short toasts and keeps the latest one in a static field, so each new show cancels the
 * previous toast instead of queuing behind it. A message may be a string resource id or any
 * object's text.
 */
package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {
    static Toast toast;

    public static Toast getToast(Context c, String msg) {
        return Toast.makeText(c, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, Object obj) {
        if(toast != null){//toast已经被构造过，那么toast不为null 
            toast.cancel(); // 将上一次的吐司取消，再创建一个新的吐司
        }
        toast = getToast(context, Object2String(context, obj));
        toast.show();
    }

    public static String Object2String(Context context, Object obj) {
        if (obj == null) {
            return null;
        }
        // Only an exact Integer is treated as a string resource id, so a number meant to be shown
        // must be passed as a String.
        if (obj.getClass() == Integer.class) {
            return context.getString((Integer) obj);
        }
        return obj.toString();
    }

}
