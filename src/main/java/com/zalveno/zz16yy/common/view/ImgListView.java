package com.zalveno.zz16yy.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zalveno.zz16yy.R;

/**
 * A list whose first header holds the user's photo, name and info button (R.layout.img_list_head).
 */
public class ImgListView extends ListView {
	private final View headerView;

	public ImgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = LayoutInflater.from(context).inflate(R.layout.img_list_head, this, false);
		addHeaderView(headerView);
	}

	public View getHeaderView() {
		return headerView;
	}
}
