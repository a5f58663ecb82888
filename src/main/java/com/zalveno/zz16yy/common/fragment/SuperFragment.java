/*
 * A base fragment that inflates a subclass layout, lets subclasses wire views in initView, and
 * routes request results through a Handler on the activity's main looper. A message with what 0
 * shows a network-error toast, and what 1 passes msg.obj's string to handleResult; either way pb
 * is dismissed first if set. setBundle builds an Intent to another class and packs a non-empty
 * param map into a Bundle. onDestroy cancels httpTool if one was assigned.
 */
package com.zalveno.zz16yy.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.BundleParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.ToastTool;

import java.util.HashMap;
import java.util.Map;

public abstract class SuperFragment extends Fragment {
	protected ProgressBar pb;
	protected HttpTool httpTool;
	protected Handler handler;
	protected Map<String, Object> param =new HashMap<String, Object>();
	protected Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is built here, not in a constructor, because it needs getActivity(), which
		// is available once the fragment is attached.
		this.initHandler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		initView(view);
		return view;
	}

	protected abstract int getLayoutId();

	protected void initView(View view) {
	}

	/**
	 * An empty map returns an intent with no extras; either way the intent is also kept in the
	 * intent field.
	 */
	public Intent setBundle(Map<String, Object> param, Class<?> type) {
		this.intent = new Intent(getActivity(), type);
		if (param.size() == 0) {
			return intent;
		}
		Bundle data = new Bundle();
		BundleParam bundleParam = new BundleParam();
		data.putSerializable(Constant.SERIALIZABLE, bundleParam.convert(param));
		intent.putExtra(Constant.BUNDLE, data);
		return intent;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (httpTool != null) {
			httpTool.cancel();
		}
	}
	/**
	 * 处理请求返回的数据
	 */
	public void handleResult(Object object) {
		
	}

	/**
	 * Handler用于处理异步任务
	 */
	protected void initHandler() {
		handler = new Handler(getActivity().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (pb != null) {
					pb.getProgressDialog().dismiss();
				}
				if (msg.what == 0) {
					ToastTool.show(getActivity(), R.string.networkerro);
				} else if (msg.what == 1) {
					// For what 1, msg.obj must be non-null because toString is called on it.
					handleResult(msg.obj.toString());
				}
			}
		};
	}
}
