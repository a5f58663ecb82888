/*
 * Keeps one decoded Bitmap per drawable id in a static map and wraps it in a new BitmapDrawable
 * for each view. Every map access holds the class lock. The key is the id alone, so the first
 * decoding mode, or a later scaled copy, is what all callers of that id get until it is removed; a
 * bitmap recycled elsewhere, as ImageTool.recyleBitmap can do, is decoded again on next use.
 */
package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Decoded drawable resources cached by resource id. Compact decoding is RGB_565 and sampled down
 * to the screen width; otherwise ARGB_8888 unscaled, so pixels can be read at touch points.
 */
public class ImageCache {
	private static final Map<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	private static synchronized Bitmap get(Context context, int id, boolean compact) {
		Bitmap bitmap = cache.get(id);
		if (bitmap == null || bitmap.isRecycled()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (compact) {
				// This first pass reads only the size into outWidth; no pixels are decoded.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(context.getResources(), id, opts);
				int width = DisplayUtils.getScreenWidth(context);
				opts.inSampleSize = 1;
				// Doubles the sample size while the halved width still reaches the screen: 4000px
				// on a 1080px screen stops at 2 (4000/4 = 1000 < 1080) and decodes 2000px wide.
				// width > 0 stops an endless loop on a zero screen width.
				while (width > 0 && opts.outWidth / (opts.inSampleSize * 2) >= width) {
					opts.inSampleSize *= 2;
				}
				opts.inJustDecodeBounds = false;
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
			} else {
				opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// Without this the resource would be scaled by screen density and pixel positions
				// would not match the image file.
				opts.inScaled = false;
			}
			bitmap = BitmapFactory.decodeResource(context.getResources(), id, opts);
			cache.put(id, bitmap);
		}
		return bitmap;
	}

	public static void setImageBitmapDrawable(Context context, int id, ImageView view, boolean compact) {
		view.setImageDrawable(new BitmapDrawable(context.getResources(), get(context, id, compact)));
	}

	@SuppressWarnings("deprecation")
	public static void setImageBackgroundDrawable(Context context, int id, View view, boolean compact) {
		view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), get(context, id, compact)));
	}

	/** The background is the resource scaled to width x height. */
	@SuppressWarnings("deprecation")
	public static void setImageBackgroundDrawable_adjustView(Context context, int id, View view, int width, int height) {
		Bitmap bitmap;
		synchronized (ImageCache.class) {
			bitmap = cache.get(id);
			// The cached bitmap is reused only at the exact requested size; otherwise a scaled
			// copy replaces it under the same id.
			if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width || bitmap.getHeight() != height) {
				// get takes the same class lock, which this thread already holds and may re-enter;
				// the unscaled source is then overwritten in the map but not recycled.
				bitmap = Bitmap.createScaledBitmap(get(context, id, true), width, height, true);
				cache.put(id, bitmap);
			}
		}
		view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
	}

	/**
	 * Only the reference is dropped; bitmaps are not recycled, so views still showing them keep
	 * drawing.
	 */
	public static synchronized void removeCache(int id) {
		cache.remove(id);
	}

	public static synchronized void clearImageCache() {
		cache.clear();
	}
}
