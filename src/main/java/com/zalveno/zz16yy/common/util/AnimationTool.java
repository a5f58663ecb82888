/*
 * Overrides an activity's pending transition with one of two fixed pairs of animation resources,
 * one for enter and one for exit; Android only honours it when called right after starting or
 * finishing an activity.
 */
package com.zalveno.zz16yy.common.util;

import android.app.Activity;

import com.zalveno.zz16yy.R;

public class AnimationTool {
    public static void enter(Activity activity) {
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public static void exit(Activity activity) {
        activity.overridePendingTransition(R.anim.back, R.anim.dispear);
    }
}
