/*
 * Shows medicine price categories in an expandable list and starts a search by medicine name.
 * createView reads two grouped maps, western and Chinese, from the files westernmedicine.xml and
 * chinesemedicine.xml through FileTool.toMap, and shows the western map first. The radio group
 * swaps in a fresh adapter over the other map. The search button and the keyboard search action
 * run the same check and, for a non-blank name, open MedicialListActivity with the trimmed name
 * under KEY_2.
 */
package com.zalveno.zz16yy.medicineprice.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.AnimationTool;
import com.zalveno.zz16yy.common.util.CollapseGroupTool;
import com.zalveno.zz16yy.common.util.FileTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.medicineprice.adapter.MedicineTypeAdapter;
import com.zalveno.zz16yy.medicineprice.model.MedicalType;

import java.util.LinkedHashMap;
import java.util.List;

public class MedicalPriceActivity extends SuperActionBarActivity implements
		RadioGroup.OnCheckedChangeListener,
		ExpandableListView.OnGroupExpandListener,TextView.OnEditorActionListener {

	private EditText medicine_name;// 药品名
	private ImageButton medicine_search;// 查询
	private RadioGroup medicine_type;// 中西药
	private ExpandableListView medicine_content;// 药品展示区
	private MedicineTypeAdapter medicidneTypeAdapter;
	/**
	 * Maps each group name to its MedicalType entries. Both maps are filled once in createView and
	 * reused on every radio switch, and LinkedHashMap keeps the groups in their insertion order.
	 */
	private LinkedHashMap<String, List<MedicalType>> map_western;
	private LinkedHashMap<String, List<MedicalType>> map_chinese;

	@Override
	public int getLayoutId() {
		return R.layout.medical_price;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.price_display);

		map_western = FileTool.toMap(this, MedicalType.class,
				"westernmedicine.xml");
		map_chinese = FileTool.toMap(this, MedicalType.class,
				"chinesemedicine.xml");

		medicine_name = (EditText) findViewById(R.id.medicine_name);
		medicine_name.setOnEditorActionListener(this);
		medicine_search = (ImageButton) findViewById(R.id.medicine_search);
		medicine_type = (RadioGroup) findViewById(R.id.medicine_type);
		medicine_content = (ExpandableListView) findViewById(R.id.medicine_content);
		medicine_content.setOnGroupExpandListener(this);
		// Passing null removes the default expand indicator drawn beside each group.
		medicine_content.setGroupIndicator(null);
		medicine_search.setOnClickListener(this);
		medicine_type.setOnCheckedChangeListener(this);

		// The western map stays the content until the radio group reports a change.
		medicidneTypeAdapter = new MedicineTypeAdapter(this, map_western);
		medicine_content.setAdapter(medicidneTypeAdapter);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each switch builds a new adapter. An unrecognised id leaves the previous adapter in
		// place, and that adapter is set again below.
		switch (checkedId) {
		case R.id.western:
			medicidneTypeAdapter = new MedicineTypeAdapter(this, map_western);
			break;
		case R.id.chinese:
			medicidneTypeAdapter = new MedicineTypeAdapter(this, map_chinese);
			break;
		default:
			break;
		}
		medicine_content.setAdapter(medicidneTypeAdapter);
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Hands the list and the position that just expanded to CollapseGroupTool each time any
		// group opens.
		CollapseGroupTool.CollapseGroup(medicine_content, groupPosition);
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, and the search is handled only while the inherited isBack flag
		// is false.
		super.onClick(v);
		if (!isBack) {
			switch (v.getId()) {
			case R.id.medicine_search:
				// getText().toString() does not yield null here, so only the empty check filters
				// input; whitespace alone counts as empty.
				if (medicine_name.getText().toString() != null
						&& !"".equals(medicine_name.getText().toString().trim())) {
					// MedicialListActivity searches by the KEY_2 name when it finds no MedicalType
					// under KEY_1; for example, input " abc " goes out as "abc".
					param.put(Constant.CLASSTYPE, MedicalPriceActivity.class);
					param.put(Constant.KEY_2, medicine_name.getText()
							.toString().trim());
					startActivity(setBundle(param, MedicialListActivity.class));
					AnimationTool.enter(this);
				} else {
					ToastTool.show(this, "请输入药品名称");
				}
				break;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Runs the same check and launch as the search button; every other IME action is ignored.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (medicine_name.getText().toString() != null
					&& !"".equals(medicine_name.getText().toString().trim())) {
				param.put(Constant.CLASSTYPE, MedicalPriceActivity.class);
				param.put(Constant.KEY_2, medicine_name.getText().toString()
						.trim());
				startActivity(setBundle(param, MedicialListActivity.class));
				AnimationTool.enter(this);
			} else {
				ToastTool.show(this, "请输入药品名称");
			}
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
