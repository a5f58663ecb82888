/*
 * Renders the Content list received under KEY_2 as one bitmap with Text2Bitmap and shows it in an
 * ImageView that PhotoViewAttacher makes zoomable and pannable. It adds itself to the
 * application's activity list on create and removes itself on destroy, where it also releases the
 * attacher and the bitmap.
 */
package com.zalveno.zz16yy.inspect.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.model.BundleParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.CustomApplication;
import com.zalveno.zz16yy.common.util.ImageTool;
import com.zalveno.zz16yy.inspect.model.Content;
import com.zalveno.zz16yy.inspect.util.Text2Bitmap;

import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

public class InspectImageActivity extends Activity {
	
	private ImageView imageView;
	private Map<String, Object> map;
	private List<Content> list;
	private PhotoViewAttacher mAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		((CustomApplication)getApplication()).getmList().add(this);
		// Runs before map is read below; the launching intent must carry the bundle, or map stays
		// null.
		getBundle();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_guide);
		imageView = (ImageView) findViewById(R.id.iv_photo);
		list = (List<Content>) map.get(Constant.KEY_2);
		Text2Bitmap tool = new Text2Bitmap(this, list);
		imageView.setImageBitmap(tool.creatBitmap());
		mAttacher = new PhotoViewAttacher(imageView);
	}

	/**
	 * 获取Bundle
	 */
	public Bundle getBundle() {
		Bundle bundle = getIntent().getBundleExtra(Constant.BUNDLE);
		if (bundle != null) {
			BundleParam para = (BundleParam) bundle.getSerializable(Constant.SERIALIZABLE);
			map = para.getMap();
		}
		return bundle;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAttacher != null) {
			mAttacher.cleanup();
		}
		ImageTool.recyleBitmap(imageView);
		((CustomApplication)getApplication()).getmList().remove(this);
	}
}
