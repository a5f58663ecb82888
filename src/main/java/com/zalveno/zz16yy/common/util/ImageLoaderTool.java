/*
 * Sets up the universal-image-loader singleton and hands out one shared DisplayImageOptions and
 * one shared listener, each built lazily under the class lock. The library requires
 * initImageLoader to run before the loader displays anything; the options and listener serve its
 * display calls.
 */
package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zalveno.zz16yy.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * universal-image-loader set-up, display options and a listener that fades an image in the first
 * time it is shown.
 */
public class ImageLoaderTool {
	private static DisplayImageOptions options;
	private static ImageLoadingListener listener;

	public static void initImageLoader(Context context) {
		// Loader threads run two below normal priority, the newest queued request runs first,
		// memory keeps one size per URI, and disk files are named by the MD5 of the URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static synchronized DisplayImageOptions getDisplayImageOptions() {
		if (options == null) {
			// The loading drawable shows while loading, for an empty URI and after a failure;
			// images are cached in memory and on disk, turned by EXIF orientation, and decoded as
			// RGB_565, half the memory of ARGB_8888.
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
					.showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading).cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return options;
	}

	public static synchronized ImageLoadingListener getAnimateFirstDisplayListener() {
		if (listener == null) {
			listener = new AnimateFirstDisplayListener();
		}
		return listener;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * URIs already faded in; the set lives as long as the shared listener and only grows.
		 */
		private final Set<String> displayed = Collections.synchronizedSet(new HashSet<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// add returns false for a URI already present, so each URI fades in at most once,
			// later loads appearing at once; 500 is the fade time in milliseconds.
			if (loadedImage != null && view instanceof ImageView && displayed.add(imageUri)) {
				FadeInBitmapDisplayer.animate(view, 500);
			}
		}
	}
}
