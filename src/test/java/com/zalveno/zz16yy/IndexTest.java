/*
 * Drives the index tab of TabActivity. It checks that the carousel holds three pages and that its
 * radio-group indicator follows the pager. It then taps each of the nine grid cells in turn and
 * compares the screen each one opens. Entry 0 only shows a toast and starts nothing, while entries
 * 1 to 8 are matched in order against the opens array.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.zalveno.zz16yy.dept.activity.DepartmentActivity;
import com.zalveno.zz16yy.examination.activity.ExaminationActivity;
import com.zalveno.zz16yy.expert.activity.ExpertActivity;
import com.zalveno.zz16yy.guide.activity.GuideList;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.news.activity.NewsActivity;
import com.zalveno.zz16yy.triage.activity.IntelligentTriageActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import org.junit.Test;

/** The index tab's carousel with its indicator, and the grid of nine entries. */
public class IndexTest extends AppTestBase {

	@Test
	public void carouselAndGridOpenTheirScreens() {
		TabActivity tab = start(TabActivity.class, null);
		ViewPager pager = (ViewPager) tab.findViewById(R.id.viewPager);
		RadioGroup dots = (RadioGroup) tab.findViewById(R.id.index_group);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.id.first, dots.getCheckedRadioButtonId());
		// Moving to the last page must move the indicator's check from the first dot to the third.
		pager.setCurrentItem(2);
		assertEquals(R.id.third, dots.getCheckedRadioButtonId());

		GridView grid = (GridView) tab.findViewById(R.id.gridView);
		assertEquals("预约挂号|专家介绍|科室介绍|新闻动态|服务指南|智能分诊|检验报告|检查报告|体检查询", texts(grid));
		tap(grid, 0);
		assertEquals("正在建设中", toast());
		assertEquals(null, shadowOf(tab).getNextStartedActivity());
		// Indexed by grid position minus one, so entry 1 expects ExpertActivity and entry 8
		// expects ExaminationActivity; with no login() here, entries 6 and 7 both land on
		// LoginActivity.
		Class<?>[] opens = {ExpertActivity.class, DepartmentActivity.class, NewsActivity.class, GuideList.class,
				IntelligentTriageActivity.class, LoginActivity.class, LoginActivity.class, ExaminationActivity.class};
		for (int i = 1; i <= 8; i++) {
			tap(grid, i);
			// getNextStartedActivity removes the intent it returns, so each iteration reads only
			// the activity its own tap started.
			assertEquals("entry " + i, opens[i - 1].getName(), opened(tab).getComponent().getClassName());
		}
		// logged in, 6, 7 and 8 open the reports and the exam list: LabReportTest, ExamReportTest, PhysicalExamTest
	}

	/**
	 * Returns and removes the tab's next started intent, or null when none is queued.
	 */
	private static Intent opened(TabActivity tab) {
		return shadowOf(tab).getNextStartedActivity();
	}
}
