/*
 * Binds NewsList items to the image row layout: each row shows the item's title and time, plus its
 * image loaded through the shared ImageLoader, or a hospital icon when the item has no image URL.
 */
package com.zalveno.zz16yy.news.adapter;

import android.content.Context;
import android.view.View;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.ImageCache;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.news.model.NewsList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsListAdapter extends SuperAdapter<NewsList> {

	public NewsListAdapter(Context context, List<NewsList> list) {
		super(context, list);
	}

	/**
	 * Empties the ImageLoader singleton's memory cache, which holds more than just this adapter's
	 * images.
	 */
	public void clearMenory() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.newslist_item_img;
	}

	@Override
	protected void displayView(ViewHolder holder, int mPosition) {
		NewsList newsList = list.get(mPosition);
		if (newsList.getImg() != null && !"".equals(newsList.getImg())) {
			holder.mImageView_1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(newsList.getImg(), holder.mImageView_1, ImageLoaderTool.getDisplayImageOptions(),
					ImageLoaderTool.getAnimateFirstDisplayListener());
		} else {
			// Cancelling first stops a pending download for this reused view from replacing the
			// placeholder icon later.
			ImageLoader.getInstance().cancelDisplayTask(holder.mImageView_1);
			ImageCache.setImageBitmapDrawable(getContext(), R.drawable.iconhospital, holder.mImageView_1, true);
		}
		holder.mTextView_1.setText(newsList.getTitle());
		holder.mTextView_2.setText(newsList.getTime());
	}
}
