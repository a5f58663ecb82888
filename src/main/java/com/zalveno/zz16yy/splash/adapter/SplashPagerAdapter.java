/*
 * Pager adapter for the first-run guide. It builds three full-screen ImageViews once in the
 * constructor, each loaded with its drawable fitted to the screen size, and adds or removes the
 * same views as the pager asks. Only the last page reacts to touch: lifting a finger in its lower
 * two-fifths saves LOADONE as true, opens TabActivity and finishes the activity. clearImage frees
 * the cached drawables and is called by SplashActivity's onDestroy.
 */
package com.zalveno.zz16yy.splash.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DisplayUtils;
import com.zalveno.zz16yy.common.util.ImageCache;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.main.activity.TabActivity;

public class SplashPagerAdapter extends PagerAdapter {

	private int[] drawables;
	private ImageView[] image;

	public SplashPagerAdapter(final Activity activity) {
		drawables = new int[] { R.drawable.splash_1, R.drawable.splash_2,
				R.drawable.splash_3 };
		// One view per drawable; instantiateItem and destroyItem index both arrays by pager
		// position, so the two arrays must stay the same length.
		image = new ImageView[drawables.length];
		for (int i = 0; i < drawables.length; i++) {
			image[i] = new ImageView(activity);
			image[i].setScaleType(ImageView.ScaleType.MATRIX);
			ImageCache.setImageBackgroundDrawable_adjustView(activity,
					drawables[i], image[i],
					DisplayUtils.getScreenWidth(activity),
					DisplayUtils.getScreenHeight(activity));
			if (i == drawables.length-1) {
				image[i].setOnTouchListener(new View.OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							int y = (int) event.getY();
							// With a height of 1000 px the band is 600 to 1000: a release at y=700
							// moves on, while one at y=500 does nothing.
							if ( y> image[drawables.length-1].getHeight() * 3 / 5
									&& y < image[drawables.length-1].getHeight()) {
								// commit writes the flag synchronously, so the next launch takes
								// the plain splash path.
								SharedPreferencesTool.getEditor(activity)
										.putBoolean(Constant.LOADONE, true)
										.commit();
								Intent intent = new Intent(activity,
										TabActivity.class);
								RedirectActivity.go(activity, intent);
								activity.finish();
							}
						}
						// Returning true consumes every touch on this page, including presses
						// outside the band.
						return true;
					}
				});
			}
		}
	}

	@Override
	public int getCount() {
		return drawables.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so comparing identity is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is removed only from the container and stays in the array, so the same instance
		// is added again when the page comes back.
		container.removeView(image[position]);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(image[position], new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return image[position];
	}
	
	public void clearImage(){
		for (int i = 0; i < drawables.length; i++) {
			ImageCache.removeCache(drawables[i]);
		}
	}
}
