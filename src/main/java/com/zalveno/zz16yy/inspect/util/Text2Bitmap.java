/*
 * Renders a list of Content results as a table on a 1920-pixel-wide white bitmap whose height
 * follows the screen's aspect ratio. creatBitmap picks a font size from the row count and measures
 * the widest item name to place the result column. It then draws headers and rows in one column
 * for up to 25 entries, or in two side-by-side columns otherwise. Rows that JudgeNomal reports as
 * abnormal are drawn in red, and a null or empty list gives a centred placeholder.
 */
package com.zalveno.zz16yy.inspect.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zalveno.zz16yy.common.util.DisplayUtils;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.inspect.model.Content;

import java.util.List;

/**
 * 将检验结果绘制成一张图片
 */
public class Text2Bitmap {

	private List<Content> list;
	/**
	 * Pixels taken off the header font size to get the smaller font used for rows.
	 */
	private int space = 10;
	private int count = 25;
	private int width;// 图片宽度
	private int height;// 图片高度，按屏幕宽高比计算
	private int textSize = 0;
	private int max = 0;// 项目列到结果列的距离
	private Paint mPaint;
	private String[] strs;// 检验结果名称字符串数组

	/**
	 * 设置字体抗锯齿，图片宽度固定为1920，高度按屏幕宽高比计算
	 */
	public Text2Bitmap(Context context, List<Content> list) {
		this.list = list;
		this.mPaint = new Paint();
		mPaint.setAntiAlias(true);// 设置字体抗锯齿模式
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.width = 1920;
		// For example, a 1080 by 1920 screen gives 1920 * 1920 / 1080 = 3413 after integer
		// division.
		this.height = width * DisplayUtils.getScreenHeight(context)
				/ DisplayUtils.getScreenWidth(context);
	}

	/**
	 * @return 绘制检验结果后的位图
	 */
	public Bitmap creatBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 设置位图宽度，高度
		Canvas canvas = new Canvas(bitmap);
		canvas.drawARGB(255, 255, 255, 255);// 白色背景
		// The height field itself is reduced, and textSize below is derived from this reduced
		// value.
		height -= 250;// 绘制区域高度减去250

		if (list == null || list.size() == 0) {// 暂无记录。
			// On a first call textSize is still 0, so the text is 250 pixels high and, being
			// centre-aligned, is centred on x = 960.
			mPaint.setTextSize(textSize + 250);
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("暂无记录", (width - textSize * 4) / 2, height / 2,
					mPaint);

		} else {// 将结果绘制成位图

			// 获取检验结果名称最长字符，根据此字符长度绘制此结果之后的字符，实现列对齐
			strs = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				if ("".equals(list.get(i).getJc())) {
					strs[i] = list.get(i).getName();
				} else {
					strs[i] = list.get(i).getName() + "(" + list.get(i).getJc()
							+ ")";
				}
			}
			int counts = list.size();
			// Row height is the drawable height divided by 20 for short lists, by the item count
			// for 20 to 25 items, and by 25 beyond that; for example, height 3163 with 10 items
			// gives 158.
			if (counts >= 20 && counts <= count)
				textSize = height / counts;
			else if (counts < 20)
				textSize = height / 20;
			else
				textSize = height / count;

			mPaint.setTextSize(textSize - space);
			// Names are measured at the row font size and the header at the header font size. The
			// larger width plus 30 becomes the offset from the item column to the result column.
			int temp = Tools.computeMaxStringWidth(0, strs, mPaint);
			mPaint.setTextSize(textSize);
			max = Tools.computeMaxStringWidth(0, new String[] { "检验项目" },
					mPaint);

			if (temp < max)
				temp = max;
			max = temp + 30;// 项目列宽度加30

			// 不超过count条时单栏绘制，否则分左右两栏
			if (list.size() <= count) {// 单栏绘制
				int x = textSize;
				// y is a text baseline: the header sits one font size plus 25 pixels down, and
				// each row moves down by textSize.
				int y = (textSize + 25);

				canvas.drawText("检验项目", x, y, mPaint);// 绘制项目列，距离项目结果
															// max
				x += max;
				canvas.drawText("结果", x, y, mPaint);// 绘制结果列

				x += textSize * 6;
				canvas.drawText("单位", x, y, mPaint);// 绘制单位列
				x += textSize * 6;
				canvas.drawText("标准", x, y, mPaint);// 绘制标准列
				y += textSize;

				mPaint.setTextSize(textSize - space);
				boolean isRestore = false;
				for (int i = 0; i < list.size(); i++) {
					x = textSize;
					if (!JudgeNomal.judgeNomal(list.get(i))) {// 结果是否正常
						mPaint.setColor(Color.RED);// 异常则标示红色
					} else {
						mPaint.setColor(Color.BLACK);
					}
					if ("".equals(list.get(i).getJc())) {
						canvas.drawText(list.get(i).getName(), x, y, mPaint);
					} else {
						canvas.drawText(list.get(i).getName() + "("
								+ list.get(i).getJc() + ")", x, y, mPaint);
					}

					x += max;
					canvas.drawText(list.get(i).getResult(), x, y, mPaint);// 绘制检验结果
					x += textSize * 6;
					canvas.drawText(list.get(i).getUnit(), x, y, mPaint);
					x += textSize * 6;
					canvas.drawText(list.get(i).getBz(), x, y, mPaint);
					y += textSize;
					if (isRestore)
						canvas.restore();
				}
			} else {// 左栏绘制前count条，右栏绘制其余
				int x = textSize;
				int y = (textSize + 25);

				canvas.drawText("检验项目", x, y, mPaint);
				x += max;
				canvas.drawText("结果", x, y, mPaint);

				// The two-column layout uses a narrower gap of 3.5 font sizes between result, unit
				// and standard, instead of the single column's 6.
				x += (int) (textSize * 3.5);
				canvas.drawText("单位", x, y, mPaint);
				x += (int) (textSize * 3.5);
				canvas.drawText("标准", x, y, mPaint);
				y += textSize;

				mPaint.setTextSize(textSize - space);
				// The left column holds the first count items, and the right column takes the
				// rest, starting at half the width plus 1.5 font sizes.
				for (int i = 0; i < count; i++) {
					x = textSize;
					if (!JudgeNomal.judgeNomal(list.get(i))) {// 结果是否正常
						mPaint.setColor(Color.RED);// 异常则标示红色
					} else {
						mPaint.setColor(Color.BLACK);
					}

					if ("".equals(list.get(i).getJc())) {
						canvas.drawText(list.get(i).getName(), x, y, mPaint);
					} else {
						canvas.drawText(list.get(i).getName() + "("
								+ list.get(i).getJc() + ")", x, y, mPaint);
					}

					x += max;
					canvas.drawText(list.get(i).getResult(), x, y, mPaint);
					x += (int) (textSize * 3.5);
					canvas.drawText(list.get(i).getUnit(), x, y, mPaint);
					x += (int) (textSize * 3.5);
					canvas.drawText(list.get(i).getBz(), x, y, mPaint);
					y += textSize;
				}

				x = width / 2 + textSize / 2 + textSize;
				y = (textSize + 25);
				// The header font size and black colour are set again, because the left rows left
				// the paint at the row size and possibly red.
				mPaint.setTextSize(textSize);
				mPaint.setColor(Color.BLACK);
				canvas.drawText("检验项目", x, y, mPaint);
				x += max;
				canvas.drawText("结果", x, y, mPaint);

				x += (int) (textSize * 3.5);
				canvas.drawText("单位", x, y, mPaint);
				x += (int) (textSize * 3.5);
				canvas.drawText("标准", x, y, mPaint);
				y += textSize;

				mPaint.setTextSize(textSize - space);
				for (int i = count; i < list.size(); i++) {
					x = width / 2 + textSize / 2 + textSize;

					if (!JudgeNomal.judgeNomal(list.get(i))) {// 结果是否正常
						mPaint.setColor(Color.RED);// 异常则标示红色
					} else {
						mPaint.setColor(Color.BLACK);
					}
					if ("".equals(list.get(i).getJc())) {
						canvas.drawText(list.get(i).getName(), x, y, mPaint);
					} else {
						canvas.drawText(list.get(i).getName() + "("
								+ list.get(i).getJc() + ")", x, y, mPaint);
					}

					x += max;
					canvas.drawText(list.get(i).getResult(), x, y, mPaint);
					x += (int) (textSize * 3.5);
					canvas.drawText(list.get(i).getUnit(), x, y, mPaint);
					x += (int) (textSize * 3.5);
					canvas.drawText(list.get(i).getBz(), x, y, mPaint);
					y += textSize;
				}

			}
		}
		return bitmap;
	}
}
