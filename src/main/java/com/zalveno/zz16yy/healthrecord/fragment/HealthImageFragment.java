/*
 * Lists chart records fetched by a GET request as soon as the view is built, and opens a tapped
 * row's image in GestureImageViewActivity. initView creates the progress dialog and the handler
 * before calling loadData, which shows the dialog and hands the handler to HttpTool. The handler
 * runs on the main looper. It dismisses the dialog, parses the JSON reply into records, and shows
 * them through HealthFormAdapter, or shows the empty view when there are none. onDestroy clears
 * the image memory cache once records have been shown.
 */
package com.zalveno.zz16yy.healthrecord.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.fragment.SuperFragment;
import com.zalveno.zz16yy.common.model.BaseParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.healthrecord.activity.GestureImageViewActivity;
import com.zalveno.zz16yy.healthrecord.activity.HealthRecordsActivity;
import com.zalveno.zz16yy.healthrecord.adapter.HealthFormAdapter;
import com.zalveno.zz16yy.healthrecord.model.HealthRecord;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class HealthImageFragment extends SuperFragment implements AdapterView.OnItemClickListener {

	private CustomListView listView;
	private List<HealthRecord> healthRecords;
	private FragmentActivity fa;
	private TextView emptyView;
	private HealthFormAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity is kept for building the adapter and the intent. The cast fails if
		// the host is not a FragmentActivity.
		fa = (FragmentActivity) activity;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	protected void initView(View view) {
		pb = new ProgressBar(getActivity(), Constant.DIALOGSTYLE);
		listView = (CustomListView) view.findViewById(R.id.customlistview);
		listView.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.empty);
		// The order matters here, because loadData passes the handler to HttpTool, so the handler
		// must already exist.
		initHandler();
		loadData();
	}

	@Override
	protected void initHandler() {
		handler = new Handler(getActivity().getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				pb.getProgressDialog().dismiss();
				healthRecords = GsonTool.fromJson(String.valueOf(msg.obj), new TypeToken<List<HealthRecord>>() {
				});
				// A reply that parses to null or to zero records leaves the list without an
				// adapter and shows the empty view.
				if (healthRecords != null && healthRecords.size() > 0) {
					adapter = new HealthFormAdapter(fa, healthRecords);
					listView.setAdapter(adapter);
				} else {
					listView.setEmptyView(emptyView);
				}
			}

		};
	}

	private void loadData() {
		BaseParam url = new BaseParam();
		url.setAct("list");
		httpTool = new HttpTool("https://hosdata.example/hostest/api/recordapi/chart.jsp", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(handler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter stays null when no records arrived, and then there is no cache to clear.
		if (adapter != null) {
			adapter.clearMemory();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(fa, GestureImageViewActivity.class);
		// KEY_1 carries the HealthRecordsActivity class object, and KEY_2 carries the image bytes.
		intent.putExtra(Constant.KEY_1, HealthRecordsActivity.class);
		// The image is read from the tapped row's own view, so the bitmap passed on is the one
		// currently displayed. It is compressed as lossless PNG at quality 100.
		ImageView iv = (ImageView) view.findViewById(R.id.form);
		// pass the displayed image on as PNG bytes
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		((BitmapDrawable) iv.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
		intent.putExtra(Constant.KEY_2, baos.toByteArray());
		RedirectActivity.go(fa, intent);
	}
}
