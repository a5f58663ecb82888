/*
 * Fills item_grid cells with each AdapterModel's key text and with an image looked up by image id
 * through ImageCache; clear evicts those cached images again.
 */
package com.zalveno.zz16yy.main.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.ImageCache;
import com.zalveno.zz16yy.main.model.AdapterModel;

import java.util.List;

public class IndexGridViewAdapter extends SuperAdapter<AdapterModel>
{
	/**
	 * Item count captured at construction; clear walks exactly this many entries of list, whatever
	 * the list holds later.
	 */
	private int	size	= 0;
	
	@Override
	public void clear()
	{
		// With an empty list at construction, size is 0 and nothing is evicted.
		for (int i = 0; i < size; i++ )
		{
			ImageCache.removeCache(list.get(i).getImageId());
		}
	}
	
	@Override
	protected void displayView(ViewHolder viewHolder, int position)
	{
		AdapterModel am = list.get(position);
		viewHolder.mTextView_1.setText(am.getKey());
		viewHolder.mImageView_1.setTag(position);
		ImageCache.setImageBitmapDrawable(getContext(), am.getImageId(), viewHolder.mImageView_1, true);
	}
	
	@Override
	protected int getLayoutId() 
	{
		return R.layout.item_grid;
	}
	
	public IndexGridViewAdapter(Context context, List<AdapterModel> objects)
	{
		super(context, objects);
		size = objects.size();
	}
	
}
