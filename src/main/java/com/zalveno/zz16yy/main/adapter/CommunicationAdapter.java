/*
 * Binds Communication items to communication_list_item rows: displayView fills four text views
 * with name, time, title and detail, then loads the avatar URL into the image view through the
 * shared Universal Image Loader instance.
 */
package com.zalveno.zz16yy.main.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.main.model.Communication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommunicationAdapter extends SuperAdapter<Communication>
{	
	public CommunicationAdapter(Context context, List<Communication> objects)
	{
		super(context, objects);
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.communication_list_item;
	}

	@Override
	protected void displayView(ViewHolder viewHolder, int position)
	{
		Communication communication = list.get(position);
		viewHolder.mTextView_1.setText(communication.getName());
		viewHolder.mTextView_2.setText(communication.getTime());
		viewHolder.mTextView_3.setText(communication.getTitle());
		viewHolder.mTextView_4.setText(communication.getDetail());
		// The loader fetches the image asynchronously, using the shared display options and the
		// first-display listener from ImageLoaderTool.
		ImageLoader.getInstance().displayImage(communication.getAvatar(), viewHolder.mImageView_1, ImageLoaderTool.getDisplayImageOptions(),ImageLoaderTool.getAnimateFirstDisplayListener());
	}
	
	/**
	 * Clears the memory cache of the global ImageLoader singleton, which drops cached bitmaps for
	 * every screen, not only this list.
	 */
	public void clearMenory()
	{
		ImageLoader.getInstance().clearMemoryCache();
	}
}
