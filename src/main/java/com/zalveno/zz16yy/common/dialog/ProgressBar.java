/*
 * Wraps a ProgressDialog built at construction with the given style, a fixed "Loading...." message
 * and no cancel on outside touch; callers show and dismiss it through getProgressDialog.
 */
package com.zalveno.zz16yy.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressBar {
	private ProgressDialog pd;


	public ProgressBar(Context c, int style) {
		create(c,style);	
	}

	private void create(Context c,int style) {
		pd = new ProgressDialog(c);
		pd.setProgressStyle(style);
		pd.setMessage("Loading....");
		pd.setCanceledOnTouchOutside(false);
	}

	public ProgressDialog getProgressDialog() {
		return pd;
	}

}
