package com.zalveno.zz16yy.expert.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.register.model.Section;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 医生详情：key_1 为 Expert（专家列表、专家搜索）或 Section（医生列表、医生搜索）
 */
public class ExpertDetialActivity extends SuperActionBarActivity {

	@Override
	public int getLayoutId() {
		return R.layout.expert_detail;
	}

	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.expert);
		Section doctor = (Section) map.get(Constant.KEY_1);
		((TextView) findViewById(R.id.expert_name)).setText(doctor.getDoctorName());
		((TextView) findViewById(R.id.expert_title)).setText(doctor.getTitle());
		((TextView) findViewById(R.id.expert_dept)).setText(doctor.getDepartment());
		((TextView) findViewById(R.id.expert_intro)).setText(doctor.getIntroduction());
		ImageLoader.getInstance().displayImage(doctor.getAvatar(), (ImageView) findViewById(R.id.expert_avatar),
				ImageLoaderTool.getDisplayImageOptions(), ImageLoaderTool.getAnimateFirstDisplayListener());
	}
}
