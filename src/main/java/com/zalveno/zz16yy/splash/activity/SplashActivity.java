/*
 * Launch screen that uses the saved LOADONE flag to choose between a single splash image that
 * moves on by itself and a swipeable first-run guide. On later launches onCreate calls createView,
 * initHandler and then initTimer. The timer posts one message to a main-thread handler, which sets
 * the application's run flag, opens TabActivity and finishes. The delay is zero when the
 * application's run flag is already set and one second otherwise. On first run the pager adapter
 * opens TabActivity itself; onDestroy cancels the timer and releases the cached images.
 */
package com.zalveno.zz16yy.splash.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.CustomApplication;
import com.zalveno.zz16yy.common.util.ImageCache;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.splash.adapter.SplashPagerAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

	private ViewPager viewPager;
	private Handler handler;
	private Timer timer;
	private ImageView iv_splash;
	private SplashPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		((CustomApplication) this.getApplication()).getmList().add(this);
		super.onCreate(savedInstanceState);
		System.out.println(SharedPreferencesTool.getSharedPreferences(this)
				.getBoolean(Constant.LOADONE, false)+"==========================================");
		if (SharedPreferencesTool.getSharedPreferences(this).getBoolean(
				Constant.LOADONE, false)) {// 不是第一次
			setContentView(R.layout.splash_imageview);
			createView();
			// initHandler must run before initTimer because the timer task reads the handler
			// field, and with a zero delay it can fire at once.
			initHandler();
			initTimer();
		} else {// 第一次
			setContentView(R.layout.splash);
			viewPager = (ViewPager) findViewById(R.id.splash_viewpager);
			adapter = new SplashPagerAdapter(this);
			viewPager.setAdapter(adapter);
		}
	}

	public void createView() {
		iv_splash = (ImageView) findViewById(R.id.splash_image);
		ImageCache.setImageBitmapDrawable(this, R.drawable.splash, iv_splash,
				true);
		// Push is started only on this repeat-launch path, because createView is not called on
		// first run.
		if (Tools.isNeedPush(this)) {
			Tools.startPush(this);
		}
	}

	private void initTimer() {
		timer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		// Once the handler has set the run flag in this application instance, a later splash skips
		// the wait and moves on at once; otherwise the image stays for 1000 ms.
		if (((CustomApplication) this.getApplication()).isRun()) {
			timer.schedule(tt, 0);
		} else {
			timer.schedule(tt, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter exists only on the first-run path, so its images are cleared only when the
		// guide was built.
		ImageCache.removeCache(R.drawable.splash);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (adapter != null) {
			adapter.clearImage();
		}
		((CustomApplication) this.getApplication()).getmList().remove(this);
	}

	public void initHandler() {
		handler = new Handler(this.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				((CustomApplication) SplashActivity.this.getApplication())
						.setRun(true);
				// Setting the run flag before leaving is what lets later splashes in the same
				// process use the zero delay.
				Intent intent = new Intent(SplashActivity.this,
						TabActivity.class);
				RedirectActivity.go(SplashActivity.this, intent);
				SplashActivity.this.finish();
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the pending timer before finishing, so the task cannot open TabActivity
		// after the user has left.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
