/*
 * Lets the user filter a list handed over by the calling screen (departments, doctor sections or
 * experts) and open the chosen entry. The KEY_2 text picks the mode in createView, which indexes
 * each item's name into a Search and records the mode in operType. afterTextChanged runs each edit
 * through that Search and swaps the list adapter, and onItemClick forwards the picked row. KEY_1
 * and KEY_2 must already be in map when createView runs, which the superclass onCreate arranges.
 */
package com.zalveno.zz16yy.common.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.AdapterTool;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.Search;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.expert.activity.ExpertActivity;
import com.zalveno.zz16yy.expert.activity.ExpertDetialActivity;
import com.zalveno.zz16yy.expert.adapter.ExpertAdapter;
import com.zalveno.zz16yy.expert.model.Expert;
import com.zalveno.zz16yy.register.activity.DepartmentChooseActivity;
import com.zalveno.zz16yy.register.activity.SectionActivity;
import com.zalveno.zz16yy.register.adapter.SectionAdapter;
import com.zalveno.zz16yy.register.model.Depart;
import com.zalveno.zz16yy.register.model.Section;

import java.util.HashMap;
import java.util.List;

public class SearchActivity extends SuperActionBarActivity implements TextWatcher, AdapterView.OnItemClickListener {
	private CustomListView listView;
	private EditText editText;
	private Search<Section> search_doctor;
	private Search<Depart> search_depart;
	private Search<Expert> search_expert;
	private List<Section> sections;
	private List<Depart> depart;
	private List<Expert> expert;
	/**
	 * Search mode: 1 is departments, 2 is doctor sections, 3 is experts; only the Search and list
	 * fields for the chosen mode are filled, the others stay null.
	 */
	private int operType = 0;

	@Override
	public int getLayoutId() {
		return R.layout.depart;
	}

	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);
		listView = (CustomListView) findViewById(R.id.customlistview);
		listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setOnItemClickListener(this);

		editText = (EditText) findViewById(R.id.search);
		editText.addTextChangedListener(this);

		// The incoming KEY_2 text serves as both title and hint, and is compared to two literal
		// titles below; any other value falls through to the expert mode.
		title.setText(map.get(Constant.KEY_2).toString());
		editText.setHint(map.get(Constant.KEY_2).toString());

		if ("查找科室".equals(map.get(Constant.KEY_2).toString())) {
			operType = 1;
			search_depart = new Search<>();
			depart = (List<Depart>) map.get(Constant.KEY_1);
			// Each item is registered three times under the same name, through putFullPy,
			// putFirstPy and putHanzi, so a query can match any of those keys.
			for (int i = 0; i < depart.size(); i++) {
				search_depart.putFullPy(depart.get(i).getName(), depart.get(i));
				search_depart.putFirstPy(depart.get(i).getName(), depart.get(i));
				search_depart.putHanzi(depart.get(i).getName(), depart.get(i));
			}
		} else if ("查找医生".equals(map.get(Constant.KEY_2).toString())) {
			operType = 2;
			search_doctor = new Search<>();
			sections = (List<Section>) map.get(Constant.KEY_1);
			// Doctor mode keys on getDoctorName rather than getName, as does expert mode.
			for (int i = 0; i < sections.size(); i++) {
				search_doctor.putFullPy(sections.get(i).getDoctorName(), sections.get(i));
				search_doctor.putFirstPy(sections.get(i).getDoctorName(), sections.get(i));
				search_doctor.putHanzi(sections.get(i).getDoctorName(), sections.get(i));
			}
		} else {
			operType = 3;
			search_expert = new Search<>();
			expert = (List<Expert>) map.get(Constant.KEY_1);
			for (int i = 0; i < expert.size(); i++) {
				search_expert.putFullPy(expert.get(i).getDoctorName(), expert.get(i));
				search_expert.putFirstPy(expert.get(i).getDoctorName(), expert.get(i));
				search_expert.putHanzi(expert.get(i).getDoctorName(), expert.get(i));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the field removes the adapter so no earlier results stay visible.
		if ("".equals(s.toString())) {
			listView.setAdapter(null);
		} else {
			if (operType == 1) {
				List<Depart> list = search_depart.search(s.toString());
				// A one-character query with no hits clears the list, but a longer query with no
				// hits leaves the previous adapter in place: if "a" has matches and "ab" has none,
				// the results for "a" stay on screen.
				if (s.toString().length() == 1 && list.size() == 0) {
					listView.setAdapter(null);
				} else {
					if (list.size() > 0) {
						// Departments use a simple adapter that binds each item's "name" to one
						// text view; onItemClick reads that same key back from the row's map.
						listView.setAdapter(AdapterTool.getSimpleAdapter(this, list, R.layout.inspectproject, new String[]{"name"}, new int[]{R.id.inspectprojectname}, null));
					}
				}
			} else if (operType == 2) {
				List<Section> list = search_doctor.search(s.toString());
				if (s.toString().length() == 1 && list.size() == 0) {
					listView.setAdapter(null);
				} else {
					if (list.size() > 0) {
						SectionAdapter adapter = new SectionAdapter(this, list);
						listView.setAdapter(adapter);
					}
				}
			} else {
				List<Expert> list = search_expert.search(s.toString());
				if (s.toString().length() == 1 && list.size() == 0) {
					listView.setAdapter(null);
				} else {
					if (list.size() > 0) {
						ExpertAdapter adapter = new ExpertAdapter(this, list);
						listView.setAdapter(adapter);
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// CLASSTYPE names the screen the target activity returns to, since its getBundle reads
		// this entry into classType.
		param.put(Constant.CLASSTYPE, DepartmentChooseActivity.class);
		if (operType == 1) {
			param.put(Constant.CLASSTYPE, DepartmentChooseActivity.class);
			// Department rows are maps from the simple adapter, so only the name string is
			// forwarded to SectionActivity.
			param.put(Constant.KEY_1, ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("name"));

			RedirectActivity.go(this, setBundle(param, SectionActivity.class));

		} else if (operType == 2) {
			param.put(Constant.CLASSTYPE, SectionActivity.class);
			// Doctor and expert rows pass the model object itself under KEY_1 to the detail
			// screen.
			param.put(Constant.KEY_1, (Section) parent.getItemAtPosition(position));
			RedirectActivity.go(this, setBundle(param, ExpertDetialActivity.class));
		} else if (operType == 3) {
			param.put(Constant.CLASSTYPE, ExpertActivity.class);
			param.put(Constant.KEY_1, (Expert) parent.getItemAtPosition(position));
			RedirectActivity.go(this, setBundle(param, ExpertDetialActivity.class));
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a finger-down, if InputManagerTool reports that input should be hidden and that the
		// touch counts as going back relative to the list, the screen returns to classType; the
		// event is still dispatched normally afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (InputManagerTool.isShouldHideInput(v, ev)) {
				if (InputManagerTool.isBack(listView, ev)) {
					RedirectActivity.back(this, classType);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent when nothing in the
		// view tree consumed them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
}
