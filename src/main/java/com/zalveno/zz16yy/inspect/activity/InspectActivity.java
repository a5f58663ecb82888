/*
 * Lets the user enter a test report number and a date, then opens InspectProtectActivity with
 * both. Each resume reloads earlier searches from the history_search table into a number-to-date
 * map and, when any exist, offers the numbers in a drop-down; picking one fills in its saved date.
 * The date starts as today and can be changed through a date picker, whose choice is kept in the
 * year, month and date fields so the picker reopens on it. A search stores a number not seen
 * before, so it shows in later drop-downs.
 */
package com.zalveno.zz16yy.inspect.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.CustomDatePickerDialog;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DBTool;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.common.util.FormatDate;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.view.MyAutoCompleteTextView;
import com.zalveno.zz16yy.inspect.model.History_search;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class InspectActivity extends SuperActionBarActivity implements
		AdapterView.OnItemClickListener {

	private MyAutoCompleteTextView inspect_num;
	private TextView inspect_date;
	private Button inspect_search;
	private Calendar calendar = Calendar.getInstance();
	private int year;
	private int month;
	private int date;
	/**
	 * Maps each earlier number to its saved date; rebuilt on every resume and insertion-ordered,
	 * so the drop-down follows the load order.
	 */
	private LinkedHashMap<String, String> inspect;
	/**
	 * Drop-down items; stays null until a resume finds history, which onItemClick checks.
	 */
	private ArrayList<String> list;

	@Override
	public int getLayoutId() {

		return R.layout.inspect;
	}

	@Override
	protected void onResume() {
		super.onResume();
		inspect = new LinkedHashMap<String, String>();
		// A failed read is only printed; the map then holds whatever rows were loaded before the
		// failure, and an empty map means no drop-down is set up.
		try {
			List<History_search> history_search = DBTool.getInstance(this, "history_search").select(History_search.class, null, null);
			for (int i = 0; i < history_search.size(); i++) {
				// A number stored more than once keeps its first position in the map but takes the
				// date of its last row.
				inspect.put(history_search.get(i).getNum(), history_search.get(i).getDate());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (inspect.size() > 0) {
			list = new ArrayList<String>();
			for (String key : inspect.keySet()) {
				list.add(key);
			}
			// Reversed so the number loaded last is shown first in the drop-down.
			Collections.reverse(list);
			inspect_num.setAdapter(new ArrayAdapter<String>(this,
					R.layout.drop_dowm_view, list));
			inspect_num.setThreshold(0);
			inspect_num.setOnItemClickListener(this);
			// Tapping the field opens the whole list at once, without typing.
			inspect_num.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					inspect_num.showDropDown();
				}
			});
		}
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.inspect);
		inspect_num = (MyAutoCompleteTextView) findViewById(R.id.inspect_num);
		inspect_date = (TextView) findViewById(R.id.inspect_date);
		inspect_search = (Button) findViewById(R.id.inspect_search);
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January becomes 1 here for display; showDialog
		// subtracts 1 again before opening the picker.
		month = calendar.get(Calendar.MONTH) + 1;
		date = calendar.get(Calendar.DATE);
		inspect_date.setText(year + "-" + FormatDate.format(month) + "-"
				+ FormatDate.format(date));
		inspect_date.setOnClickListener(this);
		inspect_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks are handled here only when the superclass's isBack flag is false.
		if (!isBack) {
			switch (v.getId()) {
			case R.id.inspect_date:
				// The keyboard is closed first so it does not stay over the picker.
				InputManagerTool.hideInputSoft(this, v);
				showDialog();
				break;
			case R.id.inspect_search:
				String value = inspect_num.getText().toString().trim();
				if ("".equals(value)) {
					ToastTool.show(this, "请输入检验单号码");
				} else {
					InputManagerTool.hideInputSoft(this, v);
					// Saved for the drop-down of earlier numbers, once per number.
					if (!DataBaseTool.getInstance(this).findInspectByNum(value)) {
						DataBaseTool.getInstance(this).saveInspect(value, inspect_date.getText().toString().trim());
					}
					// The number goes as KEY_1 and the date text as KEY_2; InspectProtectActivity
					// reads KEY_1 and takes its report-list branch only when it equals "1".
					param.put(Constant.CLASSTYPE, InspectActivity.class);
					param.put(Constant.KEY_1, value);
					param.put(Constant.KEY_2, inspect_date.getText().toString().trim());
					RedirectActivity.go(this, setBundle(param, InspectProtectActivity.class));
				}
				break;
			default:
				break;
			}
		}
	}

	private void showDialog() {
		CustomDatePickerDialog datepicker = new CustomDatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Stored so the next showDialog opens on this date: choosing March gives
						// monthOfYear 2, month 3, and the dialog is later passed 2 again.
						InspectActivity.this.year = year;
						InspectActivity.this.month = monthOfYear + 1;
						InspectActivity.this.date = dayOfMonth;
						inspect_date.setText(year + "-"
								+ FormatDate.format(monthOfYear + 1) + "-"
								+ FormatDate.format(dayOfMonth));
					}
				}, year, month - 1, date);
		datepicker.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// list is null until a resume has loaded history, so nothing is filled in before that.
		if (list != null) {
			// Position indexes the drop-down's filtered items, so the chosen number is read from
			// there and maps back to its saved date.
			inspect_date.setText(inspect.get(parent.getItemAtPosition(position)));
		}
	}
}
