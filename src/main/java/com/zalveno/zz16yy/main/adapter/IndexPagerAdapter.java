package com.zalveno.zz16yy.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 首页轮播图，页面为传入的ImageView
 */
public class IndexPagerAdapter extends PagerAdapter {

	private ImageView[] image;

	public IndexPagerAdapter(ImageView[] image) {
		this.image = image;
	}

	@Override
	public int getCount() {
		return image.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(image[position]);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(image[position], new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return image[position];
	}
}
