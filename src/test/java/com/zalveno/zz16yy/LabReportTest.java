/*
 * Logs in, opens lab reports through index grid entry 6 and follows the first report two ways. A
 * plain tap shows the result table as a bitmap. A long press opens a menu whose first item leads
 * to an expandable detail list. Native graphics mode makes the bitmap's pixels really drawn, so
 * they can be counted.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.zz16yy.inspect.activity.InspectDetailActivity;
import com.zalveno.zz16yy.inspect.activity.InspectImageActivity;
import com.zalveno.zz16yy.inspect.activity.InspectProtectActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Lab reports from index item 6: the list, the table bitmap with abnormal rows red, the expandable detail. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabReportTest extends AppTestBase {

	@Test
	public void reportTableAndDetail() {
		login();
		TabActivity tab = tab(R.id.index);
		tap((GridView) tab.findViewById(R.id.gridView), 6);
		InspectProtectActivity reports = next(tab, InspectProtectActivity.class);
		ListView list = (ListView) reports.findViewById(R.id.customlistview);
		// Waits until an adapter is set before reading rows, since the list is filled after the
		// activity starts.
		waitFor(() -> list.getAdapter() != null);
		assertEquals("血常规|2024-06-10|尿常规|2024-05-20", texts(list));

		tap(list, 0);
		InspectImageActivity image = next(reports, InspectImageActivity.class);
		ImageView photo = (ImageView) image.findViewById(R.id.iv_photo);
		assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
		Bitmap table = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		int red = 0;
		// Samples every second pixel in both directions, a quarter of the image, and counts exact
		// Color.RED matches; more than 100 red samples counts as red rows drawn.
		for (int y = 0; y < table.getHeight(); y += 2) {
			for (int x = 0; x < table.getWidth(); x += 2) {
				red += table.getPixel(x, y) == Color.RED ? 1 : 0;
			}
		}
		assertTrue("abnormal rows drawn red", red > 100);

		// A long press on the same row opens an AlertDialog menu, and its first item leads to the
		// detail screen.
		longPress(list, 0);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		tap(menu.getListView(), 0);
		InspectDetailActivity detail = next(reports, InspectDetailActivity.class);
		assertEquals("血常规", title(detail));
		ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.check_detail);
		// More than two group views must exist before groups 0, 1 and 2 are read or expanded.
		waitFor(() -> groups.getChildCount() > 2);
		TextView high = (TextView) groups.getChildAt(0).findViewById(R.id.result);
		TextView normal = (TextView) groups.getChildAt(1).findViewById(R.id.result);
		assertEquals("11.2", high.getText().toString());
		// The first group's 11.2 is shown red, while the second group's result is not.
		assertEquals(Color.RED, high.getCurrentTextColor());
		assertTrue(normal.getCurrentTextColor() != Color.RED);
		groups.expandGroup(2);
		waitFor(() -> texts(groups).contains("血红蛋白(HGB)|120|数据结果：120|描述结果：↓|"));
		// Expanding group 0 while group 2 is open must collapse group 2, which leaves group 0's
		// lines first in the text.
		groups.expandGroup(0);
		waitFor(() -> texts(groups).startsWith("白细胞(WBC)|11.2|数据结果：11.2|描述结果：↑|"));
		assertTrue("opening one group closes the others", !groups.isGroupExpanded(2));
	}
}
