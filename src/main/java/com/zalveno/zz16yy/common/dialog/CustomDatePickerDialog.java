/*
 * A DatePickerDialog that passes its listener and starting date to the platform constructor
 * unchanged and adds no behaviour of its own.
 */
package com.zalveno.zz16yy.common.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

public class CustomDatePickerDialog extends DatePickerDialog {
	public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}
}
