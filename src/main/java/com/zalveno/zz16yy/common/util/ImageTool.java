/*
 * Frees the pixel memory of an ImageView's bitmap; a drawable of any other type is left as it is.
 */
package com.zalveno.zz16yy.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageTool {
	/** Takes the bitmap off the view and recycles it. */
	public static void recyleBitmap(ImageView view) {
		Drawable d = view.getDrawable();
		if (d instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			// The view lets go first so it never draws a recycled bitmap; any other view or cache
			// sharing this bitmap loses it too.
			view.setImageDrawable(null);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
