/*
 * Body-map triage screen in which a visible figure sits over a colour-coded map image, and
 * touching the map picks a body part. onTouch reads the map bitmap's pixel under the finger on
 * press and shows a click effect. On release it passes the stored colour to doClick, which turns
 * each known grey shade into a part name and opens ChooseBodyActivity with that part and the
 * gender. The change and turn buttons swap both images as a pair and keep gender and side in step,
 * so the map under the finger always matches the figure shown. onDestroy evicts all eight cached
 * images.
 */
package com.zalveno.zz16yy.triage.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DisplayUtils;
import com.zalveno.zz16yy.common.util.ImageCache;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.view.ClickEffectView;

public class IntelligentTriageActivity extends SuperActionBarActivity implements
		View.OnTouchListener {

	private ClickEffectView effect;
	private ImageView background;
	private ImageView person;
	private Button change;
	private Button turn;
	private float xRaw;
	private float yRaw;
	/**
	 * Colour read on press; zero means no tap is pending, and it is cleared after a release or a
	 * drag that goes too far.
	 */
	private int pixel;
	private boolean gender = true; // true代表着男性
	private boolean side = true; // true代表着正面，false代表背面

	@Override
	public int getLayoutId() {
		return R.layout.triage;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.triage);
		effect = (ClickEffectView) findViewById(R.id.click_effect);
		background = (ImageView) findViewById(R.id.background);
		person = (ImageView) findViewById(R.id.person);
		change = (Button) findViewById(R.id.change);
		turn = (Button) findViewById(R.id.turn);
		ImageCache.setImageBitmapDrawable(this,
				R.drawable.body_man_front_map,
				background, false);
		ImageCache.setImageBitmapDrawable(this, R.drawable.body_male_front,
				person, true);
		background.setOnTouchListener(this);
		change.setOnClickListener(this);
		turn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!isBack) {
			switch (v.getId()) {
			case R.id.change:
				// Changing gender always goes back to the front view, keeping side in step with
				// the images.
				side = true;
				// The images follow the gender before it flips: while male is shown, the female
				// front pair is loaded, and then gender is inverted.
				if (gender) {
					ImageCache.setImageBitmapDrawable(this,
							R.drawable.body_woman_front_map,
							background, false);
					ImageCache.setImageBitmapDrawable(this,
							R.drawable.body_female_front, person,
							true);
				} else {
					ImageCache.setImageBitmapDrawable(this,
							R.drawable.body_man_front_map,
							background, false);
					ImageCache.setImageBitmapDrawable(this,
							R.drawable.body_male_front, person,
							true);
				}
				gender = !gender;
				// The label shows the gender now displayed, since gender has already been flipped.
				if (gender) {
					change.setText("男");
				} else {
					change.setText("女");
				}
				break;
			case R.id.turn:
				// side is true while the front shows, so the back pair loads here, and side flips
				// once the swap is done.
				if (side) {
					if (gender) {
						ImageCache.setImageBitmapDrawable(this,
								R.drawable.body_man_back_map,
								background, false);
						ImageCache.setImageBitmapDrawable(this,
								R.drawable.body_male_back, person,
								true);
					} else {
						ImageCache.setImageBitmapDrawable(this,
								R.drawable.body_woman_back_map,
								background, false);
						ImageCache.setImageBitmapDrawable(this,
								R.drawable.body_female_back,
								person, true);
					}
				} else {
					if (gender) {
						ImageCache.setImageBitmapDrawable(this,
								R.drawable.body_man_front_map,
								background, false);
						ImageCache.setImageBitmapDrawable(this,
								R.drawable.body_male_front, person,
								true);
					} else {
						ImageCache.setImageBitmapDrawable(this,
								R.drawable.body_woman_front_map,
								background, false);
						ImageCache.setImageBitmapDrawable(this,
								R.drawable.body_female_front,
								person, true);
					}
				}
				side = !side;
				break;
			default:
				break;
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float xDown = event.getX();
			float yDown = event.getY();
			xRaw = event.getRawX();
			yRaw = event.getRawY();
			Drawable drawable = background.getDrawable();
			if (drawable != null) {
				BitmapDrawable bd = (BitmapDrawable) drawable;
				// the hidden map image encodes each body part as a colour
				pixel = bd.getBitmap().getPixel((int) xDown, (int) yDown);
				// A black pixel lies outside the body; returning false refuses the gesture, so
				// this view gets no move or up events for it.
				if (pixel != Color.BLACK) {
					// The effect is placed at the raw screen position, moved up by the top offset
					// of the content area.
					effect.setXY(xRaw, yRaw-DisplayUtils.getContentTop(this));
					effect.invalidate();
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			float xMove = event.getRawX();
			float yMove = event.getRawY();
			// The tap survives while either axis has moved less than 15 px: a drag of 40 px right
			// and 5 px down still counts, because y moved under 15. Only when both axes reach 15
			// is pixel cleared.
			if ( Math.abs(yMove - yRaw) < 15|| Math.abs(xMove - xRaw)<15) {
				return true;
			} 
			pixel = 0;
			break;
		default:
			return true;
		}
		// Reached on release or after an abandoned drag: the effect is cleared in both cases, but
		// only a release with a pixel still set calls doClick.
		effect.recyle();
		if (pixel != 0) {
			doClick(pixel);
			// Reset so that a later event without a fresh press cannot repeat the click.
			pixel = 0;
		}
		return true;
	}

	private void doClick(int pixel) {
		String part = "";
		// Each part matches a fixed set of exact ARGB values from the map images; any other colour
		// returns without navigating.
		if (pixel == Color.WHITE || pixel == 0xfff0f0f0
				|| pixel == 0xfff8f8f8 || pixel == 0xffe8e8e8) {
			part = "头部";
		} else if (pixel == 0xfffefefe || pixel == 0xffefefef
				|| pixel == 0xfff7f7f7 || pixel == 0xffe7e7e7) {
			part = "颈部";
		} else if (pixel == 0xfffdfdfd || pixel == 0xffeeeeee) {
			part = "胸部";
		} else if (pixel == 0xfffcfcfc || pixel == 0xffededed) {
			part = "腹部";
		} else if (pixel == 0xfffafafa) {
			part = "男性生殖";
		} else if (pixel == 0xfff9f9f9 || pixel == 0xffebebeb
				|| pixel == 0xfff2f2f2 || pixel == 0xffe3e3e3) {
			part = "下肢";
		} else if (pixel == 0xffececec) {
			part = "女性生殖";
		} else if (pixel == 0xfffbfbfb || pixel == 0xffeaeaea
				|| pixel == 0xfff1f1f1 || pixel == 0xffe2e2e2) {
			part = "上肢";
		} else if (pixel == 0xfff4f4f4 || pixel == 0xffe5e5e5) {
			part = "腰部";
		} else if (pixel == 0xfff6f6f6 || pixel == 0xffe6e6e6) {
			part = "背部";
		} else if (pixel == 0xfff3f3f3 || pixel == 0xffe4e4e4) {
			part = "臀部";
		}else{
			return ;
		}
		// gender goes out as a boolean, and ChooseBodyActivity turns it into its numeric flag.
		param.put(Constant.CLASSTYPE, IntelligentTriageActivity.class);
		param.put(Constant.KEY_1, part);
		param.put(Constant.KEY_2, gender);
		RedirectActivity.go(this, setBundle(param, ChooseBodyActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All eight are evicted because the buttons may have loaded any gender and side pair while
		// this screen was open.
		ImageCache.removeCache(R.drawable.body_man_back_map);
		ImageCache.removeCache(R.drawable.body_male_back);
		ImageCache.removeCache(R.drawable.body_woman_back_map);
		ImageCache.removeCache(R.drawable.body_female_back);
		ImageCache.removeCache(R.drawable.body_man_front_map);
		ImageCache.removeCache(R.drawable.body_male_front);
		ImageCache.removeCache(R.drawable.body_woman_front_map);
		ImageCache.removeCache(R.drawable.body_female_front);
	}

}
