package com.zalveno.zz16yy.healthrecord.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.CustomApplication;
import com.zalveno.zz16yy.common.util.ImageTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows a chart zoomable: key_2 holds its PNG bytes, key_1 the screen to go back to.
 */
public class GestureImageViewActivity extends Activity {

	private ImageView imageView;
	private PhotoViewAttacher mAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		((CustomApplication) getApplication()).getmList().add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_guide);
		imageView = (ImageView) findViewById(R.id.iv_photo);
		byte[] png = getIntent().getByteArrayExtra(Constant.KEY_2);
		imageView.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
		mAttacher = new PhotoViewAttacher(imageView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RedirectActivity.back(this, (Class<?>) getIntent().getSerializableExtra(Constant.KEY_1));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAttacher.cleanup();
		ImageTool.recyleBitmap(imageView);
		((CustomApplication) getApplication()).getmList().remove(this);
	}
}
