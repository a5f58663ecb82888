/*
 * Lists doctors from Section objects in sections_item rows, showing name, title and, when present,
 * an avatar loaded through the Universal Image Loader singleton with shared display options and
 * listener.
 */
package com.zalveno.zz16yy.register.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.register.model.Section;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SectionAdapter extends SuperAdapter<Section> {

	public SectionAdapter(Context context, List<Section> list) {
		super(context, list);
	}

	/**
	 * Each position is its own view type, so the list hands a recycled row back only to the same
	 * position.
	 */
	public int getItemViewType(int position) {
		return position;
	}

	public int getViewTypeCount() {

		// Kept at 1 or more, because the view type count must be positive even when the list is
		// empty.
		return Math.max(list.size(), 1);
	}

	protected void displayView(ViewHolder viewHolder, int position) {
		Section section = list.get(position);
		if (section != null) {
			viewHolder.mTextView_1.setText(section.getDoctorName());

			viewHolder.mTextView_2.setText(section.getTitle());

			String url = section.getAvatar();
			// A null or empty avatar URL skips the image load and leaves the image view as it is.
			if (url != null && !"".equals(url)) {

				if (position == getItemViewType(position)) {

					ImageLoader.getInstance().displayImage(
							url,
							viewHolder.mImageView_1,
							ImageLoaderTool.getDisplayImageOptions(),
							ImageLoaderTool.getAnimateFirstDisplayListener());

				}

			}
		}
	}

	protected int getLayoutId() {
		return R.layout.sections_item;
	}

}
