/*
 * Holder of public widget fields for a list row, assigned directly or by field name through
 * setValue.
 */
package com.zalveno.zz16yy.common.model;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewHolder {

	public Button mButton_1;
	public TextView mTextView_1;
	public TextView mTextView_2;
	public TextView mTextView_3;
	public TextView mTextView_4;
	public TextView mTextView_5;
	public TextView mTextView_6;
	public TextView mTextView_7;
	public ImageView mImageView_1;
	public GridView mGridView_1;
	public RadioButton mRadioButton_1;
	public RadioButton mRadioButton_2;
	public RadioGroup mRadioGroup_1;
	public CheckBox mCheckBox_1;

	/**
	 * getField finds only public fields, including inherited ones; an unknown name or a view whose
	 * type does not fit the field is caught and printed, leaving the field unchanged.
	 */
	public void setValue(String fieldName, View view) {
		Field field;
		try {
			field = getClass().getField(fieldName);
			field.set(this, view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
