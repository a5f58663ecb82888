/*
 * Collects a name, phone number and ID card number for an examination report lookup and validates
 * them. On success it opens ExaminationListActivity with the values in the shared param map.
 */
package com.zalveno.zz16yy.examination.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.IdcardTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;

/**
 * Describe: [检查报告界面].
 */
public class ExaminationActivity extends SuperActionBarActivity {
	private EditText tj_name, tj_phone, tj_number;
	private Button tj_button;
	private String phonrnumber, number, name;

	@Override
	public int getLayoutId() {
		return R.layout.examination;
	}

	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.tjcx);
		tj_name = (EditText) findViewById(R.id.tj_name);
		tj_phone = (EditText) findViewById(R.id.tj_phone);
		tj_number = (EditText) findViewById(R.id.tj_number);
		tj_button = (Button) findViewById(R.id.checkexamination);
		tj_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three fields are trimmed, so whitespace-only input counts as empty.
				name = tj_name.getText().toString().trim();
				phonrnumber = tj_phone.getText().toString().trim();
				number = tj_number.getText().toString().trim();
				// The phone and ID number are checked first; the name is only checked once both
				// pass.
				if (checkInput(phonrnumber, number)) {
					if (name == null || "".equals(name)) {
						ToastTool.show(ExaminationActivity.this, "请输入体检者姓名");
						return;
					} else {
						param.put(Constant.CLASSTYPE,
								ExaminationActivity.class);
						// The ID number goes under KEY_2 and the phone under a separate
						// phonenumber key, alongside a loginkey of 1.
						param.put("loginkey", "1");
						param.put(Constant.KEY_1, name);
						param.put(Constant.KEY_2, number);
						param.put("phonenumber", phonrnumber);
						RedirectActivity.go(ExaminationActivity.this,
								setBundle(param, ExaminationListActivity.class));
					}
				}
			}
		});
	}

	// 验证输入的信息
	public boolean checkInput(String phonrnumber, String number) {
		// Checks run in a fixed order: empty ID, empty phone, ID format, then phone format. Only
		// the toast for the first failure is shown, and true means every check passed.
		boolean flag = false;

		if (TextUtils.isEmpty(number)) {
			ToastTool.show(this, "请输入身份证号");
		} else if (TextUtils.isEmpty(phonrnumber)) {
			ToastTool.show(this, "请输入手机号");
		} else if (!IdcardTool.validateCard(number)) {
			ToastTool.show(this, "身份证号格式不正确");
		} else if (!Tools.isPhone(phonrnumber)) {
			ToastTool.show(this, "手机号格式不正确");
		} else {
			flag = true;
		}
		return flag;
	}
}
