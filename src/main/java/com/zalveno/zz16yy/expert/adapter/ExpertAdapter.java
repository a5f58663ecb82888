package com.zalveno.zz16yy.expert.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.expert.model.Expert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 专家列表：姓名、职称、头像（与医生列表同一行布局）
 */
public class ExpertAdapter extends SuperAdapter<Expert> {

	public ExpertAdapter(Context context, List<Expert> list) {
		super(context, list);
	}

	@Override
	protected void displayView(ViewHolder viewHolder, int position) {
		Expert expert = list.get(position);
		viewHolder.mTextView_1.setText(expert.getDoctorName());
		viewHolder.mTextView_2.setText(expert.getTitle());
		ImageLoader.getInstance().displayImage(expert.getAvatar(), viewHolder.mImageView_1,
				ImageLoaderTool.getDisplayImageOptions(), ImageLoaderTool.getAnimateFirstDisplayListener());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sections_item;
	}

	public void clearMenory() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
