/*
 * Drives the service price search. The type field opens a popup wheel: Cancel keeps the shown type
 * and Sure applies the wheel's item. A typed name then lists the matching services, and a result
 * opens its detail fields. The wheel's order follows service.xml, whose entry 1 is 检查费 as in
 * RulesTest.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalveno.zz16yy.serviceprice.activity.ServiceChooseActivity;
import com.zalveno.zz16yy.serviceprice.activity.ServiceDetailActivity;
import com.zalveno.zz16yy.serviceprice.activity.ServiceResultActivity;

import org.junit.Test;

import android.widget.PopupWindow;
import kankan.wheel.widget.WheelView;

/** Service prices: a type chosen on the wheel, a typed name, the results and a detail. */
public class ServicePriceTest extends AppTestBase {

	@Test
	public void wheelTypeAndNameThenDetail() {
		ServiceChooseActivity choose = start(ServiceChooseActivity.class, intent(ServiceChooseActivity.class));
		TextView type = (TextView) choose.findViewById(R.id.service_type);
		assertEquals("诊查费", type.getText().toString());

		type.performClick();
		PopupWindow popup = shadowOf(choose.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		WheelView wheel = (WheelView) popup.getContentView().findViewById(R.id.service_type_wv);
		drawShown(wheel);
		wheel.setCurrentItem(3);
		drawShown(wheel);
		// Cancel leaves the field at the default 诊查费, though the wheel was moved to item 3.
		popup.getContentView().findViewById(R.id.cancel).performClick();
		assertEquals("诊查费", type.getText().toString());
		type.performClick();
		wheel.setCurrentItem(1);
		// Sure copies wheel item 1 into the field and closes the popup.
		popup.getContentView().findViewById(R.id.sure).performClick();
		assertEquals("检查费", type.getText().toString());
		assertTrue(!popup.isShowing());

		type(choose, R.id.service_name, "CT");
		choose.findViewById(R.id.service_search).performClick();
		ServiceResultActivity results = next(choose, ServiceResultActivity.class);
		ListAdapter rows = adapterOf(results.listview);
		assertEquals(1, rows.getCount());
		// "CT" gives a single match, shown as name and price per body part.
		assertEquals("胸部CT平扫|180.00元/部位", texts(rows.getView(0, null, results.listview)));

		tap(results.listview, 0);
		ServiceDetailActivity detail = next(results, ServiceDetailActivity.class);
		ListAdapter fields = adapterOf(detail.listview);
		assertEquals(7, fields.getCount());
		assertEquals("医疗服务编号|210102015", texts(fields.getView(0, null, detail.listview)));
		assertEquals("除外内容|胶片费", texts(fields.getView(5, null, detail.listview)));
	}

	/** Draws the window the view shows in, as the screen does: every row of the wheel is drawn. */
	private static void drawShown(View view) {
		idle();
		View root = view.getRootView();
		// A zero height means the wheel is not laid out yet, and drawing would show no rows.
		assertTrue(view.getHeight() > 0);
		// The bitmap takes the root's size so that the whole window is drawn.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}
}
