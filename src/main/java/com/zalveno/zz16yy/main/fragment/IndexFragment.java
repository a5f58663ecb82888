/*
 * Builds the home screen: a three-image carousel with radio-button page markers, and a grid of
 * shortcut cells whose labels come from a string array and whose icons come from a fixed drawable
 * list. Once the carousel has its first layout, its window bounds are passed to the host
 * activity's scroll view. A grid tap opens a screen directly or behind a login check. For cells 6
 * and 7, the token state decides between the login screen, a token refresh, or opening the page.
 * The refresh reply arrives in handleResult, which reopens the remembered cell, so pos links the
 * tap to the reply.
 */
package com.zalveno.zz16yy.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.fragment.SuperFragment;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.Token;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.ImageCache;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.common.view.NoScrollGridView;
import com.zalveno.zz16yy.dept.activity.DepartmentActivity;
import com.zalveno.zz16yy.examination.activity.ExaminationActivity;
import com.zalveno.zz16yy.examination.activity.ExaminationListActivity;
import com.zalveno.zz16yy.expert.activity.ExpertActivity;
import com.zalveno.zz16yy.guide.activity.GuideList;
import com.zalveno.zz16yy.inspect.activity.InspectProtectActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.main.adapter.IndexGridViewAdapter;
import com.zalveno.zz16yy.main.adapter.IndexPagerAdapter;
import com.zalveno.zz16yy.main.model.AdapterModel;
import com.zalveno.zz16yy.news.activity.NewsActivity;
import com.zalveno.zz16yy.triage.activity.IntelligentTriageActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IndexFragment extends SuperFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

	private TabActivity activity;
	// ViewPager
	private ViewPager viewPager;
	private RadioGroup index_group;
	private ImageView[] imageView;
	/**
	 * Three carousel pages; onPageSelected marks only pages 0 to 2, matching this count.
	 */
	private int[] image_viewPager = {R.drawable.carousel_a, R.drawable.carousel_b, R.drawable.carousel_c};
	// ViewPager适配器
	private IndexPagerAdapter pagerAdapter;
	// GridView
	private NoScrollGridView gridView;
	/**
	 * Paired by index with the index_grid strings, so that array may have at most nine entries or
	 * setAdapter overflows this one.
	 */
	private int[] image_gridView = {R.drawable.index_a, R.drawable.index_b, R.drawable.index_c, R.drawable.index_d,
			R.drawable.index_e, R.drawable.index_f, R.drawable.index_g, R.drawable.index_h, R.drawable.index_i};
	// GridView适配器
	private IndexGridViewAdapter gridViewAdapter;
	// ViewPager在窗口中的位置范围
	private float[] range = new float[4];

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (TabActivity) activity;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.index;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops cache entries keyed by the same drawable ids that initImageView loaded.
		for(int i = 0; i < image_viewPager.length; i++){
			ImageCache.removeCache(image_viewPager[i]);
		}
		gridViewAdapter.clear();
	}

	@Override
	protected void initView(View rootView) {
		gridView = (NoScrollGridView) rootView.findViewById(R.id.gridView);
		index_group = (RadioGroup) rootView.findViewById(R.id.index_group);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);// 移除监听器，防止被多次调用
				// Width, height and window position are only known after layout, which is why this
				// runs in a layout listener instead of directly in initView.
				int[] location = new int[2];
				viewPager.getLocationInWindow(location);
				range[0] = location[0];
				range[1] = location[1];
				range[2] = location[0] + viewPager.getWidth();
				range[3] = location[1] + viewPager.getHeight();
				activity.getCutomHorizontalScrollView().setPosition(range);
			}
		});
		gridView.setOnItemClickListener(this);
		initImageView();
		setAdapter();
	}
	
	/**
	 * 将imageView数组获取
	 */
	private void initImageView() {
		imageView = new ImageView[image_viewPager.length];
		//将初始化图片进行优化处理
		for(int i = 0; i < imageView.length; i++){
			imageView[i] = new ImageView(activity);
			ImageCache.setImageBackgroundDrawable(activity, image_viewPager[i], imageView[i], true);
		}
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		pagerAdapter = new IndexPagerAdapter(imageView);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		List<AdapterModel> list = new ArrayList<AdapterModel>();
		// Each label gets the icon at the same index in image_gridView.
		String[] array = getResources().getStringArray(R.array.index_grid);
		for(int i = 0; i < array.length; i++){
			list.add(new AdapterModel(array[i], image_gridView[i]));
		}
		gridViewAdapter = new IndexGridViewAdapter(getActivity(), list);
		gridView.setAdapter(gridViewAdapter);
	}

	// 页面滑动监听
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// 页面滑动监听
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 页面滑动监听
	@Override
	public void onPageSelected(int position) {
		// Checks the radio button that matches the shown page; any other position changes nothing.
		switch (position) {
		case 0:
			RadioButton button = (RadioButton) index_group
					.findViewById(R.id.first);
			button.setChecked(true);
			break;
		case 1:
			button = (RadioButton) index_group.findViewById(R.id.second);
			button.setChecked(true);
			break;
		case 2:
			button = (RadioButton) index_group.findViewById(R.id.third);
			button.setChecked(true);
			break;
		}
	}

	// GridView子项点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		param.put(Constant.CLASSTYPE, TabActivity.class);
		// Cell 0 only shows a toast; cells 1 to 5 open their screens with no login check.
		if(position == 0){
			ToastTool.show(getActivity(), "正在建设中");
		} else if (position == 1) {
			Intent intent = setBundle(param, ExpertActivity.class);
			RedirectActivity.go(activity, intent);
		} else if (position == 2) {
			Intent intent = setBundle(param, DepartmentActivity.class);
			RedirectActivity.go(activity, intent);
		} else if (position == 3) {
			Intent intent = setBundle(param, NewsActivity.class);
			RedirectActivity.go(activity, intent);
		} else if (position == 4) {
			param.put(Constant.KEY_1, "服务指南");
			Intent intent = setBundle(param, GuideList.class);
			RedirectActivity.go(activity, intent);
		} else if (position == 5) {
			Intent intent = setBundle(param, IntelligentTriageActivity.class);
			RedirectActivity.go(activity, intent);
		} else if (position == 8) {
			if(SharedPreferencesTool.getSharedPreferences(activity)
					.getBoolean(Constant.ISLOGIN, false))
			{
				if(!"".equals(activity.getcApp().getLoginUser().getRecJson().getNickName())&&!"".equals(activity.getcApp().getLoginUser().getRecJson().getIdCard()))
				{
					param.put("loginkey", "2");
					Intent intent = setBundle(param, ExaminationListActivity.class);
					RedirectActivity.go(activity, intent);
				}else{
					
					Intent intent = setBundle(param, ExaminationActivity.class);
					RedirectActivity.go(activity, intent);
				}
			}else{
				
				Intent intent = setBundle(param, ExaminationActivity.class);
				RedirectActivity.go(activity, intent);
			}
			 
		}else{
			// Cells 6, 7 and any beyond 8 land here; -1 sends the user to log in, 1 refreshes the
			// token first, and any other value opens the page at once.
			if (Tools.isLogin(new Date().getTime(), getActivity()) == -1) {
				param.put(Constant.CLASSTYPE, TabActivity.class);
				Intent intent = setBundle(param, LoginActivity.class);
				RedirectActivity.go(activity, intent);
			} else if (Tools.isLogin(new Date().getTime(), getActivity()) == 1) {//1说明需要刷新token;
				// 刷新Token
				pos = position;//记录当前条目
				LoginTool.refresh(activity.getcApp().getLoginUser().getToken(), handler);
			} else {
				loadData(position);
			}
		}
	}
	
	/**
	 * Zero means no pending cell; cell 0 never reaches the refresh branch, so a real pending cell
	 * is never 0. The value is not reset after use.
	 */
	private int pos = 0;//GridView子项位置
	
	/**
	 * 打开需要登录的页面
	 * 
	 * @param position GridView子项位置
	 */
	private void loadData(int position){
		param.put(Constant.CLASSTYPE, TabActivity.class);
		// Cells 6 and 7 open the same screen and differ only in KEY_1; any other position opens
		// nothing.
		if (position == 6) {
			param.put(Constant.KEY_1, "1");
			Intent intent = setBundle(param, InspectProtectActivity.class);
			RedirectActivity.go(getActivity(), intent);
		} else if (position == 7) {
			param.put(Constant.KEY_1, "2");
			Intent intent = setBundle(param, InspectProtectActivity.class);
			RedirectActivity.go(getActivity(), intent);
		}
	}

	@Override
	public void handleResult(Object obj) {
		// Parses the reply as a Token. A success code saves it and resumes the pending cell; any
		// other reply, or one that fails to parse, marks the refresh as failed and opens the login
		// screen.
		Token result = GsonTool.fromJson(obj.toString(), Token.class);
		if (result != null && Constant.SUCCESS.equals(result.getCode())) {
			// 刷新成功保存新的Token
			LoginTool.refresh(activity, result);
			if(pos != 0){
				loadData(pos);
			}
		} else {
			LoginTool.refresh_fail(activity);
			// 跳转到登录界面
			param.put(Constant.CLASSTYPE, TabActivity.class);
			RedirectActivity.go(activity, setBundle(param, LoginActivity.class));
		}
	}

}
