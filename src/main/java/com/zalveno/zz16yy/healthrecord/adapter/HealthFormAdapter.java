/*
 * Binds HealthRecord items to the health_form layout. Each row shows the record's title and time,
 * and an image is loaded from the record's href through the shared Universal Image Loader
 * singleton.
 */
package com.zalveno.zz16yy.healthrecord.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.healthrecord.model.HealthRecord;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HealthFormAdapter extends SuperAdapter<HealthRecord> {
	/**
	 * A single options set is used for every row. The loading drawable is shown while an image
	 * loads, for an empty URI and when loading fails, and loaded images are cached in memory and
	 * on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
			.showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading).cacheInMemory(true)
			.cacheOnDisk(true).build();

	public HealthFormAdapter(Context context, List<HealthRecord> list) {
		super(context, list);
	}

	@Override
	protected void displayView(ViewHolder holder, int position) {
		holder.mTextView_1.setText(list.get(position).getTitle());
		holder.mTextView_2.setText(list.get(position).getTime());
		ImageLoader.getInstance().displayImage(list.get(position).getHref(), holder.mImageView_1, options, ImageLoaderTool.getAnimateFirstDisplayListener());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.health_form;
	}

	/**
	 * This clears the memory cache of the global ImageLoader, so it drops every cached bitmap, not
	 * just this adapter's. The disk cache is kept.
	 */
	public void clearMemory() {
		ImageLoader.getInstance().clearMemoryCache();
	}

}
