/*
 * Static helpers for moving between activities with AnimationTool's transitions. go and
 * goForResult start a new screen followed by the enter animation. The back variants return to a
 * given activity with the exit animation and fall back to TabActivity if that fails. backDelayed
 * waits half a second on a background thread, then calls back on the main thread.
 */
package com.zalveno.zz16yy.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.zalveno.zz16yy.main.activity.TabActivity;

public class RedirectActivity {
    /**
     * 
     * @Title: goForResult
     * @Description: 跳入新的页面
     */
    public static void goForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        AnimationTool.enter(activity);
    }

    /**
     * 
     * @Title: go
     * @Description: 跳入新的页面
     */
    public static void go(Activity activity, Intent intent) {
        activity.startActivity(intent);
        AnimationTool.enter(activity);
    }

    /**
     * 
     * @Title: back
     * @Description: 返回到指定activity，不用中间清除
     */
    public static void back(Activity activity, Class<?> classType) {
        try {
            Intent intent = new Intent(activity, classType);
            // CLEAR_TOP finishes every activity above the target if it is already in the task, so
            // returning does not stack a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            AnimationTool.exit(activity);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, navigation is retried toward TabActivity through the same method.
            back(activity, TabActivity.class);
        }
    }

    public static void back(Activity activity, Class<?> classType, String key) {
        try {
            Intent intent = new Intent(activity, classType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The target reads the value under the extra name "key".
            intent.putExtra("key", key);
            activity.startActivity(intent);
            AnimationTool.exit(activity);
        } catch (Exception e) {
            e.printStackTrace();
            back(activity, TabActivity.class);
        }
    }

    public static void backDelayed(Activity activity, Class<?> classType)
    {
        RedirectActivity tool = new RedirectActivity();
        // The task's onPostExecute runs on the main thread, so back is called there after the
        // delay.
        tool.new BackToParentTask(activity, classType).execute();
    }

    /**
     * An interruption is printed and swallowed, so the wait just ends early.
     */
    private void sleep(long mill) {
        try {
            Thread.sleep(mill);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it needs an enclosing RedirectActivity instance, which backDelayed creates just
     * to reach sleep.
     */
    private class BackToParentTask extends AsyncTask<Void, Void, Void> {

        private Activity activity;
        private Class<?> classType;

        public BackToParentTask(Activity activity, Class<?> classType) {
            this.activity = activity;
            this.classType = classType;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sleeping here keeps the 500 ms delay off the main thread.
            sleep(500);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            RedirectActivity.back(activity, classType);
        }

    }
}
