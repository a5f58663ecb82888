/*
 * Hosts the main screen, where a radio-button tab bar switches four fragments inside a sliding
 * container whose side menu opens from the title bar. createView builds the views, listeners and
 * fragments and shows the home tab. It then runs a one-time update check, starts a token service
 * for a saved login and registers a connectivity receiver, which onDestroy unregisters. The
 * personal tab depends on the saved ISLOGIN flag: without it, the check goes back to whichChecked
 * and login is started for a result. onActivityResult and onResume later re-select tabs from that
 * flag, and Back must be pressed twice within two seconds to exit.
 */
package com.zalveno.zz16yy.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.broadcast.NetWorkBroadcastReceiver;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.token.service.BindService;
import com.zalveno.zz16yy.common.token.service.ServiceToken;
import com.zalveno.zz16yy.common.token.service.Token;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.common.util.UpdateSoftTool;
import com.zalveno.zz16yy.common.view.CutomHorizontalScrollView;
import com.zalveno.zz16yy.communication.activity.AskQuestionActivity;
import com.zalveno.zz16yy.main.fragment.CommunicationFragment;
import com.zalveno.zz16yy.main.fragment.IndexFragment;
import com.zalveno.zz16yy.main.fragment.PersonalFragment;
import com.zalveno.zz16yy.main.fragment.ToolFragment;
import com.zalveno.zz16yy.user.activity.AccountControlActivity;
import com.zalveno.zz16yy.user.activity.FeedBackActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.zalveno.zz16yy.user.activity.NotificationSettingsActivity;
import com.zalveno.zz16yy.user.activity.SoftAboutActivity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TabActivity extends SuperActionBarActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,AdapterView.OnItemClickListener,View.OnTouchListener
{
	private CutomHorizontalScrollView	horizontal;
	private RadioGroup					tab_group;
	private FragmentManager				fm;
	private Fragment					index, answer, tool, personal;
	private Timer						timer;
	/**
	 * Back presses counted in the current two-second window; volatile because the Timer thread
	 * resets it to 0 while the UI thread increments it.
	 */
	private volatile int				count	= 0;
	/**
	 * Id of the last tab actually shown; it holds personal only if ISLOGIN was true when that tab
	 * was picked, and a refused personal check is reverted to it.
	 */
	private int whichChecked;
	private ListView listView;
	private NetWorkBroadcastReceiver receiver;
	
	@Override
	public int getLayoutId()
	{
		return R.layout.tab;
	}
	
	/**
	 * Returns the sliding container assigned in initView; it is null before createView has run.
	 */
	public CutomHorizontalScrollView getCutomHorizontalScrollView()
	{
		return horizontal;
	}
	
	@Override
	public void setTitleView()
	{
		ab.hide();
	}
	
	@Override
	public void createView(int layoutId)
	{
		// The order matters: initView assigns the views before setListener attaches to them, and
		// initFragmnet must create the fragments before changeTab shows index.
		super.createView(layoutId);
		fm = getSupportFragmentManager();
		initView();
		setListener();
		initFragmnet();
		Tools.changeTab(fm, index, FragmentTransaction.TRANSIT_NONE);
		// The flag limits the update check to one creation until it is set again; false is passed
		// here, while the menu's manual check passes true.
		if (getcApp().isLoadOnce())
		{
			UpdateSoftTool.compareVersion(this, false);
			getcApp().setLoadOnce(false);
		}
		if(SharedPreferencesTool.getSharedPreferences(this).getBoolean(Constant.ISLOGIN, false)&&getcApp().getLoginUser()!=null){
			// expiresIn is parsed as a whole number and scaled by 1000, e.g. "7200" gives
			// 7,200,000; a non-numeric value throws NumberFormatException here.
			getcApp().setServiceToken(new Token(this,Long.parseLong(getcApp().getLoginUser().getExpiresIn())*1000));
			BindService.bindService(getApplicationContext(), ServiceToken.class, getcApp().getServiceToken());	
		}	
		// The receiver registered here is released in onDestroy through unregisterBoardcast.
		registerBoardcast();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Each branch records whichChecked, swaps the fragment and sets up the title bar. Only the
		// home tab enables container scrolling and shows the menu button, and only the answer tab
		// shows the right-hand ask action.
		switch (checkedId)
		{
			case R.id.index:
				whichChecked = checkedId;
				Tools.changeTab(fm, index, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				horizontal.setNeedScroll(true);
				title.setText(R.string.index);
				rightpress.setVisibility(View.GONE);
				back.setVisibility(View.VISIBLE);
				break;
			case R.id.answer:
				whichChecked = checkedId;
				Tools.changeTab(fm, answer, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				horizontal.setNeedScroll(false);
				title.setText(R.string.answer);
				rightpress.setVisibility(View.VISIBLE);
				rightpress.setText(R.string.ask);
				back.setVisibility(View.GONE);
				break;
			case R.id.tool:
				whichChecked = checkedId;
				Tools.changeTab(fm, tool, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				horizontal.setNeedScroll(false);
				title.setText(R.string.tool);
				rightpress.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				break;
			case R.id.personal:
				// When not logged in, the personal check is undone by re-checking the previous
				// tab, which re-enters this method for that tab, and login is started for a
				// result.
				if (SharedPreferencesTool.getSharedPreferences(this).getBoolean(Constant.ISLOGIN, false))
				{
					whichChecked = checkedId;
					horizontal.setNeedScroll(false);
					Tools.changeTab(fm, personal, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					rightpress.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					title.setText(R.string.personal);
				}
				else
				{
					((RadioButton) group.findViewById(R.id.personal)).setChecked(false);
					((RadioButton) group.findViewById(whichChecked)).setChecked(true);
					param.put(Constant.CLASSTYPE, TabActivity.class);
					RedirectActivity.goForResult(this, setBundle(param, LoginActivity.class), Constant.LOGIN_REQUESTCODE);
				}
				break;
		}
	}
	
	private void initView()
	{
		whichChecked = R.id.index;
		RelativeLayout tv = (RelativeLayout) findViewById(R.id.title_view);
		tv.setOnTouchListener(this);
		horizontal = (CutomHorizontalScrollView) findViewById(R.id.hor);
		
		listView = (ListView) findViewById(R.id.layout_memu);
		
		tab_group = (RadioGroup) findViewById(R.id.TabGroup);
		
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.index);
		
		rightpress = (TextView) findViewById(R.id.rightpress);
		rightpress.setVisibility(View.GONE);
		rightpress.setOnClickListener(this);
		
		back = (ImageButton) findViewById(R.id.back_index);
		back.setVisibility(View.VISIBLE);		
		back.setImageDrawable(getResources().getDrawable(R.drawable.set_selector));
		back.setOnClickListener(this);
	}
	
	private void setListener()
	{
		tab_group.setOnCheckedChangeListener(this);
		listView.setOnItemClickListener(this);
	}
	
	private void initFragmnet()
	{
		index = new IndexFragment();
		answer = new CommunicationFragment();
		personal = new PersonalFragment();
		tool = new ToolFragment();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_index:
				horizontal.showMenu();
				break;
			case R.id.rightpress:
				// The right-hand action is shared by all tabs, so its current label decides what
				// it does; only the ask label triggers anything.
				String text = rightpress.getText().toString();
				if (getString(R.string.ask).equals(text))
				{
					// A result of -1 counts as not logged in. Login is then started without a
					// result, so no tab is re-selected on return.
					if (Tools.isLogin(new Date().getTime(), this) == -1)
					{
						param.put(Constant.CLASSTYPE, TabActivity.class);
						RedirectActivity.go(this, setBundle(param, LoginActivity.class));
					}
					else
					{
						
						param.put(Constant.CLASSTYPE, TabActivity.class);
						RedirectActivity.goForResult(this, setBundle(param, AskQuestionActivity.class), Constant.QUESTION_REQUESTCODE);						
					}
				}
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// First press: count becomes 1, a toast shows and a timer resets count to 0 after 2000
			// ms. A second press before then makes count 2, clears the app's run flag and finishes
			// the activity.
			count++;
			if (count == 1)
			{
				ToastTool.show(this, "再按一次退出");
				timer = new Timer();
				timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						count = 0;
					}
				}, 2000);
			}
			if (count == 2)
			{
				getcApp().setRun(false);
				finish();
			}
			// Back is always consumed here, so the default handler never closes the activity on a
			// single press.
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling stops a pending reset task from running after the activity is gone.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
			count = 0;
		}
		unregisterBoardcast();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Checking personal re-enters onCheckedChanged, which shows the personal tab only if
		// ISLOGIN is now true and otherwise starts login again.
		if (requestCode == Constant.LOGIN_REQUESTCODE && resultCode == RESULT_OK)
		{
			((RadioButton) tab_group.findViewById(R.id.personal)).setChecked(true);
		} else if (requestCode == Constant.QUESTION_REQUESTCODE && resultCode == RESULT_OK) {
			((RadioButton) tab_group.findViewById(R.id.answer)).setChecked(true);
			// Checking answer first shows the kept answer fragment through onCheckedChanged; this
			// then shows a new CommunicationFragment built with true, while the answer field still
			// refers to the earlier instance used by later tab switches.
			Tools.changeTab(fm, CommunicationFragment.newInstance(true), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A set register flag selects the personal tab once and is then cleared so later resumes
		// skip this step.
		if (getcApp().isRegister())
		{
			((RadioButton) tab_group.findViewById(R.id.personal)).setChecked(true);
			getcApp().setRegister(false);
		} 
		else 
		{
			boolean islogin=SharedPreferencesTool.getSharedPreferences(this).getBoolean(Constant.ISLOGIN, false);
			// If the login flag is false while personal is checked, this falls back to the last
			// other tab, or to home when whichChecked is personal itself.
			if (!islogin&&((RadioButton) tab_group.findViewById(R.id.personal)).isChecked())
			{
				if (whichChecked!=R.id.personal) {
					((RadioButton) tab_group.findViewById(whichChecked)).setChecked(true);
				}else {
					((RadioButton) tab_group.findViewById(R.id.index)).setChecked(true);
				}
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{	
		param.put(Constant.CLASSTYPE, TabActivity.class);
		horizontal.showMenu();
		// Menu rows 0 to 5 each have a branch; any other position only stores the parameter and
		// calls showMenu.
		if (position == 0)
		{
			RedirectActivity.go(this, setBundle(param, AccountControlActivity.class));
		}
		else if (position == 1)
		{
			RedirectActivity.go(this, setBundle(param, NotificationSettingsActivity.class));
		} 
		else if (position == 2)
		{
			UpdateSoftTool.compareVersion(this, true);
		}
		else if (position == 3)
		{
			RedirectActivity.go(this, setBundle(param, SoftAboutActivity.class));
		}
		else if (position == 4)
		{
			RedirectActivity.go(this, setBundle(param, FeedBackActivity.class));	
			ToastTool.show(this, "正在建设中");
		}
		else if (position == 5)
		{
			ToastTool.show(this, "正在建设中");
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the title bar is consumed, so the bar's own touch handling never runs and
		// the event is not handed back to its parent views.
		return true;
	}
	
	public void registerBoardcast(){
		receiver=new NetWorkBroadcastReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);
	}
	public void unregisterBoardcast(){
		// The receiver is null until registerBoardcast has run.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

}
