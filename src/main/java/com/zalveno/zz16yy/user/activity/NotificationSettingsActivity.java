/*
 * Lets the user switch push notifications on or off with a ToggleButton drawn with a separate
 * sliding thumb image. initViews reads the current setting and places the thumb without animation.
 * Taps on the thumb, the row or the toggle itself all change the toggle's checked state.
 * ToggleListener then saves the choice, moves and animates the thumb, and starts or stops push.
 */
package com.zalveno.zz16yy.user.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DisplayUtils;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.Tools;

public class NotificationSettingsActivity extends SuperActionBarActivity{
	private ToggleButton toggle_Notification;
	private RelativeLayout layout_Notification;
	private ImageButton toggleButton_Notification;
	
	@Override
	public int getLayoutId() {
		return R.layout.notificationsettings;
	}
	
	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.notification);
		this.toggle_Notification=(ToggleButton) findViewById(R.id.toggle_notification);
		this.toggleButton_Notification=(ImageButton) findViewById(R.id.toggleButton_notification);
		this.layout_Notification=(RelativeLayout) findViewById(R.id.layout_notification);
		// initViews must run before setListeners. Otherwise its setChecked call would fire
		// ToggleListener and save the setting, animate and start or stop push as soon as the
		// screen opens.
		initViews();
		setListeners();
	}
	
	/**
	 * Method setListeners: 设置监听器
	 */
	private void setListeners() {
		this.toggle_Notification.setOnCheckedChangeListener(new ToggleListener(NotificationSettingsActivity.this,  getString(R.string.notification), toggle_Notification, toggleButton_Notification));
		 // Both the thumb and the row route through toggle(), so every change reaches the same
		 // checked-change listener.
		 View.OnClickListener clickToToggleListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggle_Notification.toggle();
			}
		};
		this.toggleButton_Notification.setOnClickListener(clickToToggleListener);
		this.layout_Notification.setOnClickListener(clickToToggleListener);
	}

	/**
	 * Method initViews: 初始化界面
	 */
	private void initViews() {
		boolean needPush = Tools.isNeedPush(NotificationSettingsActivity.this);
		this.toggle_Notification.setChecked(needPush);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.toggleButton_Notification.getLayoutParams();
		// When on, the thumb is anchored to the toggle's left edge with the checked-state image,
		// and the toggle's text moves right. When off, the right edge is used and the text moves
		// left. The ALIGN rule not in use is given -1 instead of a view id.
		if(needPush){
			params.addRule(RelativeLayout.ALIGN_RIGHT, -1);
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_notification);
			this.toggleButton_Notification.setLayoutParams(params);
			this.toggleButton_Notification.setImageResource(R.drawable.progress_thumb_selector);
			this.toggle_Notification.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		}else{
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_notification);
			params.addRule(RelativeLayout.ALIGN_LEFT, -1);
			this.toggleButton_Notification.setLayoutParams(params);
			this.toggleButton_Notification.setImageResource(R.drawable.progress_thumb_off_selector);
			this.toggle_Notification.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}
	}
	
	/**
	 * Holds the views it moves. settingName decides whether the left or right anchor rule is
	 * applied. In this activity it is always the notification title, so that rule is always
	 * applied.
	 */
	public class ToggleListener implements CompoundButton.OnCheckedChangeListener {
		private Context context;
		private String settingName;
		private ToggleButton toggle;
		private ImageButton toggle_Button;
		
		public ToggleListener(Context context, String settingName,
				ToggleButton toggle, ImageButton toggleButton) {
			this.context = context;
			this.settingName = settingName;
			this.toggle = toggle;
			this.toggle_Button = toggleButton;
		}
		
		/**
		 * Overridden method onCheckedChanged: 监听功能操作
		 * 
		 * @param buttonView
		 * @param isChecked
		 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Commits the new value under Constant.PUSH at once, before any layout change.
			SharedPreferencesTool.getEditor(context).putBoolean(Constant.PUSH, isChecked).commit();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toggle_Button.getLayoutParams();
			if(isChecked){
				params.addRule(RelativeLayout.ALIGN_RIGHT, -1);
				if(getString(R.string.notification).equals(settingName)){
					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_notification);
				}
				toggle_Button.setLayoutParams(params);
				toggle_Button.setImageResource(R.drawable.progress_thumb_selector);
				toggle.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				// The thumb starts 40 dp to the right of its new spot and slides into place over
				// 200 ms. The off branch uses -40 dp, so the thumb slides in from the left.
				TranslateAnimation animation = new TranslateAnimation(DisplayUtils.dip2px(context, 40), 0, 0, 0);
				animation.setDuration(200);
				toggle_Button.startAnimation(animation);
				// Push is started only after the thumb update; the off branch stops it in the same
				// position.
				Tools.startPush(NotificationSettingsActivity.this);
			}else{
				if(getString(R.string.notification).equals(settingName)){
					params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_notification);
				}
				params.addRule(RelativeLayout.ALIGN_LEFT, -1);
				toggle_Button.setLayoutParams(params);
				toggle_Button.setImageResource(R.drawable.progress_thumb_off_selector);
				toggle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				TranslateAnimation animation = new TranslateAnimation(DisplayUtils.dip2px(context, -40), 0, 0, 0);
				animation.setDuration(200);
				toggle_Button.startAnimation(animation);
				Tools.stopPush(NotificationSettingsActivity.this);
			}
		}

	}


}
