package com.zalveno.zz16yy.healthrecord.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.healthrecord.fragment.HealthImageFragment;
import com.zalveno.zz16yy.healthrecord.fragment.HealthRecordFragment;
import com.zalveno.zz16yy.healthrecord.fragment.SubscribeFormFragment;

/**
 * Health records: the records, charts and subscriptions fragments as tabs.
 */
public class HealthRecordsActivity extends SuperActionBarActivity implements RadioGroup.OnCheckedChangeListener {

	@Override
	public int getLayoutId() {
		return R.layout.health_records;
	}

	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);
		title.setText("健康档案");
		RadioGroup tabs = (RadioGroup) findViewById(R.id.health_tabs);
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.health_record_tab);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment;
		if (checkedId == R.id.health_image_tab) {
			fragment = new HealthImageFragment();
		} else if (checkedId == R.id.health_subscribe_tab) {
			fragment = new SubscribeFormFragment();
		} else {
			fragment = new HealthRecordFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.health_content, fragment).commit();
	}
}
