/*
 * Lets the user type a service name and pick a service type from a wheel in a bottom popup, then
 * opens ServiceResultActivity with both. The type labels come from the service_type string array.
 * The matching ServiceType objects are loaded from service.xml through FileTool and matched to the
 * chosen label by name. The wheel listener updates selected and selectedIndex on every turn, while
 * lastselected holds the committed choice, so Cancel can roll the wheel back and Sure can commit
 * it. Clicks go through the base class first and are only handled here when isBack is false.
 */
package com.zalveno.zz16yy.serviceprice.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.FileTool;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.PopupWindowTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.serviceprice.adapter.ServiceTypeAdapter;
import com.zalveno.zz16yy.serviceprice.model.ServiceType;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class ServiceChooseActivity extends SuperActionBarActivity
{
	private EditText	service_name;
	private TextView	service_type;
	private Button		service_search;

	private PopupWindowTool	pt;
	private PopupWindow		pw;
	private WheelView		wv;
	private TextView		cancel;
	private TextView		sure;

	/**
	 * selected and selectedIndex follow the wheel as it turns. lastselected is the committed index
	 * whose label is shown in service_type.
	 */
	private String				selected;
	private int					selectedIndex	= 0;
	private int					lastselected	= 0;
	private String[]			name;
	private List<ServiceType>	list;

	@Override
	public int getLayoutId()
	{
		return R.layout.servicechoose;
	}

	@Override
	public void createView(int layoutId)
	{
		super.createView(layoutId);

		title.setText(R.string.service_display);

		service_name = (EditText) findViewById(R.id.service_name);
		service_type = (TextView) findViewById(R.id.service_type);
		service_search = (Button) findViewById(R.id.service_search);

		service_type.setOnClickListener(this);
		service_search.setOnClickListener(this);

		// name must be loaded before initPopupWindow, because the wheel's adapter is built from
		// this array.
		name = getResources().getStringArray(R.array.service_type);
		// The first label is the default until the user confirms another.
		selected = name[0];
		service_type.setText(selected);

		initPopupWindow();
		list = FileTool.toList(this, ServiceType.class, "service.xml");
	}

	private void initPopupWindow()
	{
		// The popup window and its inflated view both come from this PopupWindowTool, built on the
		// service_type layout.
		pt = new PopupWindowTool(this, true, R.layout.service_type);
		pw = pt.getPw();

		View popupView = pt.getPopupView();
		wv = (WheelView) popupView.findViewById(R.id.service_type_wv);
		wv.setWheelBackground(R.drawable.wheel_bg_holo);
		wv.setWheelForeground(R.drawable.wheel_val_holo);
		wv.setShadowColor(0xFFFFFFFF, 0x00FFFFFF, 0x00FFFFFF);
		wv.setViewAdapter(new ServiceTypeAdapter(this, name));
		// At creation lastselected is 0, matching the default label set in createView.
		wv.setCurrentItem(lastselected);
		wv.addChangingListener(new OnWheelChangedListener()
		{

			@Override
			public void onChanged(WheelView view, int oldValue, int newValue)
			{
				selectedIndex = newValue;
				selected = name[newValue];
			}
		});

		cancel = (TextView) popupView.findViewById(R.id.cancel);
		sure = (TextView) popupView.findViewById(R.id.sure);
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		if (!isBack)
		{
			switch (v.getId())
			{
			case R.id.cancel:
				pw.dismiss();
				// Turning the wheel back fires onChanged, so selected and selectedIndex return to
				// the kept choice.
				wv.setCurrentItem(lastselected);
				break;
			case R.id.sure:
				// This commits the wheel's current index, so a later Cancel or reopen returns to
				// this choice.
				lastselected = selectedIndex;
				wv.setCurrentItem(lastselected);
				service_type.setText(selected);
				pw.dismiss();
				break;
			case R.id.service_type:
				InputManagerTool.hideInputSoft(this, v);
				pw.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
				// Reopening resets the wheel to the committed choice, discarding any turn that was
				// never confirmed.
				wv.setCurrentItem(lastselected);
				break;
			case R.id.service_search:
				// This local name shadows the label-array field for the rest of this case.
				String name = service_type.getText().toString().trim();
				int i;
				// The loop stops at the first ServiceType whose getName() equals the shown label,
				// leaving i at that index.
				for (i = 0; list != null && i < list.size(); i++)
				{
					if (name.equals(list.get(i).getName()))
					{
						break;
					}
				}

				// ServiceResultActivity reads KEY_1 as the search text and casts KEY_2 back to
				// ServiceType.
				param.put(Constant.KEY_1, service_name.getText().toString().trim());
				param.put(Constant.KEY_2, list.get(i));
				param.put(Constant.CLASSTYPE, ServiceChooseActivity.class);
				RedirectActivity.go(this, setBundle(param, ServiceResultActivity.class));
				break;
			default:
				break;
			}
		}
	}

}
