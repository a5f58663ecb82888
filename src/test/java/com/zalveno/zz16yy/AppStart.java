package com.zalveno.zz16yy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.splash.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric with the hospital-server stand-in, as a user would on a
 * first launch (the guide, a tap on its last page), then prints the main screen and saves
 * target/start.png. Run it with `mvn -B test -Dtest=AppStart`; plain `mvn test` leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		SplashActivity splash = start(SplashActivity.class, null);
		ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewpager);
		System.out.println("guide pages: " + pager.getAdapter().getCount());
		// Jumps without animation to index 2, taken as the last guide page.
		pager.setCurrentItem(2, false);
		shadowOf(splash.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Sent to every child, because child order does not tell which one shows page 2; the
			// touch lands at x 10, four fifths down.
			pager.getChildAt(i).dispatchTouchEvent(
					MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, pager.getHeight() * 4 / 5, 0));
		}
		TabActivity tab = next(splash, TabActivity.class);
		// The condition holds at once, so this idles the main looper a single time.
		waitFor(() -> true);
		View root = tab.getWindow().getDecorView();
		System.out.println("main screen: " + texts(root));
		// The root must already be laid out; a zero width or height makes createBitmap throw.
		// Native graphics mode makes draw paint real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}
}
