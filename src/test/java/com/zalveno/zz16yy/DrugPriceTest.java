/*
 * Covers the drug price screen. The category tree starts with four groups; checking the
 * chinese-medicine radio yields another adapter, and the second child of its first group opens a
 * list of two medicines titled with that category. Name search refuses an empty box with a toast,
 * while a partial name opens a list with one hit, whose detail lists fifteen label and value rows.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.zalveno.zz16yy.medicineprice.activity.MedicalPriceActivity;
import com.zalveno.zz16yy.medicineprice.activity.MedicialDetailActivity;
import com.zalveno.zz16yy.medicineprice.activity.MedicialListActivity;

import org.junit.Test;

/** Drug prices by category tree and by name, and a medicine's detail. */
public class DrugPriceTest extends AppTestBase {

	@Test
	public void categoryAndNameSearchThenDetail() {
		MedicalPriceActivity price = start(MedicalPriceActivity.class, intent(MedicalPriceActivity.class));
		ExpandableListView tree = (ExpandableListView) price.findViewById(R.id.medicine_content);
		assertEquals(4, tree.getExpandableListAdapter().getGroupCount());
		((RadioButton) price.findViewById(R.id.chinese)).setChecked(true);
		// Read after the radio is checked, so the adapter reflects the chosen tab rather than the
		// one counted above.
		ExpandableListAdapter chinese = tree.getExpandableListAdapter();
		assertEquals("中成药", chinese.getGroup(0));
		assertEquals(3, chinese.getChildrenCount(1));

		// 中成药 › 清热剂
		chinese.getChildView(0, 1, false, null, tree).performClick();
		MedicialListActivity byCategory = next(price, MedicialListActivity.class);
		ListAdapter found = adapterOf(byCategory.listview);
		assertEquals(2, found.getCount());
		assertEquals("清热剂", title(byCategory));

		EditText name = (EditText) price.findViewById(R.id.medicine_name);
		price.findViewById(R.id.medicine_search).performClick();
		assertEquals("请输入药品名称", toast());
		// A partial name is enough: the search returns the single medicine whose name contains it.
		name.setText("阿莫");
		price.findViewById(R.id.medicine_search).performClick();
		MedicialListActivity byName = next(price, MedicialListActivity.class);
		ListAdapter hits = adapterOf(byName.listview);
		assertEquals(1, hits.getCount());
		assertEquals("珠海联邦制药股份有限公司|阿莫仙", texts(hits.getView(0, null, byName.listview)));

		tap(byName.listview, 0);
		MedicialDetailActivity detail = next(byName, MedicialDetailActivity.class);
		ListAdapter fields = adapterOf(detail.listview);
		// Rows come in a fixed order, so index 9 is the retail price and index 12 the approval
		// number.
		assertEquals(15, fields.getCount());
		assertEquals("中文通用名|阿莫西林胶囊", texts(fields.getView(0, null, detail.listview)));
		assertEquals("最高零售价|12.50", texts(fields.getView(9, null, detail.listview)));
		assertTrue(texts(fields.getView(12, null, detail.listview)).startsWith("药品批准文号|国药准字H"));
	}
}
