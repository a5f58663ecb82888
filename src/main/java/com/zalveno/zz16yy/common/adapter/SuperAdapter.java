/*
 * A base list adapter that inflates a subclass layout for each new row and walks its view tree. It
 * stores each widget in a ViewHolder under a generated key such as "mTextView_2" or "mButton_1".
 * getView builds and tags the holder only when there is no recycled convertView; otherwise it
 * reuses the tag, then passes holder and position to displayView. The six counters are instance
 * state reset at the start of each top-level walk, so numbering runs on across nested groups in
 * child order.
 */
package com.zalveno.zz16yy.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.PhoneService;

import java.util.List;

/**
 * adapter基类
 */
public abstract class SuperAdapter<T> extends ArrayAdapter<T> {

    /**
     * Each counter holds the last number given to its widget kind during the current walk; they
     * are reset only when initHolder is entered with flag true.
     */
    private int count_textView = 0;
    private int count_imageView = 0;
    private int count_radioGroup = 0;
    private int count_button = 0;
    private int count_checkBox = 0;
    private int count_editText = 0;

    protected List<T> list;
    protected LayoutInflater mInflater;

    public SuperAdapter(Context context, List<T> objects) {
        super(context, 0, objects);
        this.list = objects;
        this.mInflater = PhoneService.getLayoutInflaterService(context);
    }

    @Override
    public int getCount() {
        // The count comes from the same list that was handed to the ArrayAdapter constructor.
        return list.size();
    }

    protected abstract void displayView(ViewHolder viewHolder, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false because the ListView attaches the returned row itself.
            convertView = mInflater.inflate(getLayoutId(), parent, false);
            // Passing true restarts all numbering at 1 for this row.
            initHolder(viewHolder, convertView, true);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        displayView(viewHolder, position);
        return convertView;
    }

    protected abstract int getLayoutId();

    /**
     * 当有多个该类控件时，进行统一编号
     */
    private void initHolder(ViewHolder viewHolder, View convertView, boolean flag) {
        if (flag) {
            count_textView = 0;
            count_imageView = 0;
            count_radioGroup = 0;
            count_button = 0;
            count_checkBox = 0;
            count_editText = 0;
        }
        // This cast requires the layout root to be a ViewGroup; a plain View root throws
        // ClassCastException.
        ViewGroup vg = (ViewGroup) convertView;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View view = vg.getChildAt(i);
            // Check order matters: CheckBox is tested before Button, and Button and EditText
            // before TextView, because each is a subclass of the later type. A plain ViewGroup is
            // tested last, so a RadioGroup is not recursed into. Example: LinearLayout{TextView,
            // LinearLayout{TextView, CheckBox}, Button} yields mTextView_1, mTextView_2,
            // mCheckBox_1, mButton_1.
            if (view instanceof ImageView) {
                count_imageView++;
                viewHolder.setValue("mImageView_" + count_imageView, view);
            } else if (view instanceof RadioGroup) {
                count_radioGroup++;
                viewHolder.setValue("mRadioGroup_" + count_radioGroup, view);
                // Radio buttons are keyed by their index within their own group, starting at 1,
                // not by a shared counter, so a second RadioGroup writes to the same keys.
                for (int j = 0; j < ((RadioGroup) view).getChildCount(); j++)
                    viewHolder.setValue("mRadioButton_" + (j + 1), ((RadioGroup) view).getChildAt(j));
            } else if (view instanceof CheckBox) {
                count_checkBox++;
                viewHolder.setValue("mCheckBox_" + count_checkBox, view);
            } else if (view instanceof Button) {
                count_button++;
                viewHolder.setValue("mButton_" + count_button, view);
            } else if (view instanceof EditText) {
                count_editText++;
                viewHolder.setValue("mEditText_" + count_editText, view);
            } else if (view instanceof TextView) {
                count_textView++;
                viewHolder.setValue("mTextView_" + count_textView, view);
            } else if (view instanceof ViewGroup) {
                // Recursing with false keeps the counters running instead of restarting them for
                // the nested group.
                this.initHolder(viewHolder, view, false);
            }
        }
    }
}
