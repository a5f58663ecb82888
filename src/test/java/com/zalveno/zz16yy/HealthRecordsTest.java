/*
 * After login, the health records screen is checked tab by tab. The records tab lists three
 * records, and each opens a detail list of name and value rows; a reply where one value matches no
 * option and another has no value checks that a reused row shows just the name. The chart tab
 * brings in a new list whose first row shows a chart fetched through the image loader, and tapping
 * it opens the image in a zoom screen with a matrix scale type. The subscription tab shows its
 * empty view, and with the server unreachable the records and chart tabs show it too.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalveno.zz16yy.healthrecord.activity.GestureImageViewActivity;
import com.zalveno.zz16yy.healthrecord.activity.HealthRecordDetailActivity;
import com.zalveno.zz16yy.healthrecord.activity.HealthRecordsActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

/** Health records: the three tabs, a record's details, a chart zoomable. */
public class HealthRecordsTest extends AppTestBase {

	@Test
	public void recordsChartsAndSubscriptions() throws Exception {
		login();
		HealthRecordsActivity records = start(HealthRecordsActivity.class, intent(HealthRecordsActivity.class));
		ListView list = (ListView) records.findViewById(R.id.customlistview);
		ListAdapter rows = adapterOf(list);
		assertEquals(3, rows.getCount());
		assertEquals("高血压随访|张三", texts(rows.getView(1, null, list)));

		tap(list, 1);
		HealthRecordDetailActivity detail = next(records, HealthRecordDetailActivity.class);
		ListView fields = (ListView) detail.findViewById(R.id.customlistview);
		ListAdapter values = adapterOf(fields);
		assertEquals(3, values.getCount());
		assertEquals("收缩压|145", texts(values.getView(0, null, fields)));
		assertEquals("用药情况|规律", texts(values.getView(2, null, fields)));

		// a value that matches none of its options, or none at all, shows no text in a recycled row
		server.replyNext("/hostest/api/recordapi/record.jsp", "[{\"name\":\"收缩压\",\"value\":\"145\"},"
				+ "{\"name\":\"用药情况\",\"value\":\"4\",\"innerName\":[{\"id\":\"1\",\"name\":\"规律\"}]},"
				+ "{\"name\":\"血型\",\"innerName\":[{\"id\":\"1\",\"name\":\"A型\"}]}]");
		tap(list, 0);
		ListView odd = (ListView) next(records, HealthRecordDetailActivity.class).findViewById(R.id.customlistview);
		ListAdapter oddValues = adapterOf(odd);
		// Row 0 is built first and passed as the convertView for rows 1 and 2, so its "145" would
		// stay visible if those rows did not clear their value text.
		View recycled = oddValues.getView(0, null, odd);
		assertEquals("用药情况", texts(oddValues.getView(1, recycled, odd)));
		assertEquals("血型", texts(oddValues.getView(2, recycled, odd)));

		((RadioButton) records.findViewById(R.id.health_image_tab)).setChecked(true);
		// Switching tab replaces the list view, so the test waits until the found view is no
		// longer the old one.
		waitFor(() -> records.findViewById(R.id.customlistview) != list);
		ListView charts = (ListView) records.findViewById(R.id.customlistview);
		assertEquals(2, adapterOf(charts).getCount());
		// Child views exist only after layout, and the image arrives asynchronously, so both are
		// awaited before reading the row.
		waitFor(() -> charts.getChildCount() > 0 && chartLoaded(charts.getChildAt(0)));
		assertTrue(texts(charts.getChildAt(0)).startsWith("血压趋势图"));
		tap(charts, 0);
		Activity zoom = next(records, GestureImageViewActivity.class);
		ImageView image = (ImageView) zoom.findViewById(R.id.iv_photo);
		assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());

		((RadioButton) records.findViewById(R.id.health_subscribe_tab)).setChecked(true);
		waitFor(() -> records.findViewById(R.id.customlistview) != charts);
		assertEquals(View.VISIBLE, records.findViewById(R.id.empty).getVisibility());

		System.setProperty("zz16yy.server", "http://127.0.0.1:9"); // offline, both lists show they are empty
		HealthRecordsActivity offline = start(HealthRecordsActivity.class, intent(HealthRecordsActivity.class));
		requestsDone();
		// The empty view appears only after the failed request returns, so it is polled rather
		// than checked at once.
		waitFor(() -> offline.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		((RadioButton) offline.findViewById(R.id.health_image_tab)).setChecked(true);
		requestsDone();
		waitFor(() -> offline.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
	}

	/** The row's image is shown and is the chart fetched from the server, not the loading placeholder. */
	private static boolean chartLoaded(View row) {
		// No pending load URI means the view's load has finished, and the cache is matched by
		// substring because its keys can carry more than the bare URL.
		ImageLoader loader = ImageLoader.getInstance();
		return loader.getLoadingUriForView((ImageView) row.findViewById(R.id.form)) == null
				&& loader.getMemoryCache().keys().stream().anyMatch(k -> k.contains("/img/chart1.png"));
	}
}
