/*
 * Renders the ExaminationDetailItem rows of an examination detail, showing item name, result,
 * unit, reference range and abnormal description. Rows whose sfyc is "H" or "L" colour four of the
 * text views orange; all other rows colour them blue. Unit, range and description are hidden when
 * empty. Row views are reused through a ViewHolderMedical kept in each view's tag.
 */
package com.zalveno.zz16yy.examination.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.examination.model.ExaminationDetailItem;

import java.util.ArrayList;
import java.util.List;

public class ExaminationDItemAdapter extends BaseAdapter {
	private List<ExaminationDetailItem> list;
	private Context context;

	public ExaminationDItemAdapter(Context context,
			List<ExaminationDetailItem> list) {
		this.context = context;
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		this.list = list == null ? new ArrayList<ExaminationDetailItem>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Items carry no id of their own, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderMedical viewHolder;
		// A new row inflates the layout and caches its five TextViews in the tag; a recycled row
		// reuses them, which is why every field below is set on each call.
		if (convertView == null) {
			viewHolder = new ViewHolderMedical();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.examinationd_itemlistview_item, null);
			viewHolder.item_name = (TextView) convertView
					.findViewById(R.id.edi_item_name);
			viewHolder.result = (TextView) convertView
					.findViewById(R.id.edi_result);
			viewHolder.item_unit = (TextView) convertView
					.findViewById(R.id.edi_item_unit);
			viewHolder.refer_ranges = (TextView) convertView
					.findViewById(R.id.edi_refer_ranges);
			viewHolder.abnormal_info = (TextView) convertView
					.findViewById(R.id.edi_abnormal_info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderMedical) convertView.getTag();
		}

		final String type = list.get(position).getSfyc();

		// Both branches set all four colours, so a recycled row never keeps the colour of its
		// previous item; item_name is left uncoloured.
		if ("H".equals(type) || "L".equals(type)) {
			setTextColor(context, viewHolder.result, 1);
			setTextColor(context, viewHolder.item_unit, 1);
			setTextColor(context, viewHolder.refer_ranges, 1);
			setTextColor(context, viewHolder.abnormal_info, 1);
		} else {
			setTextColor(context, viewHolder.result, 0);
			setTextColor(context, viewHolder.item_unit, 0);
			setTextColor(context, viewHolder.refer_ranges, 0);
			setTextColor(context, viewHolder.abnormal_info, 0);
		}

		// A null name shows as empty text, and a null result shows only the "检查结果:" prefix.
		viewHolder.item_name
				.setText(null == list.get(position).getZxmmc() ? ""
						: list.get(position).getZxmmc());
		viewHolder.result
				.setText("检查结果:"
						+ (null == list.get(position).getJg() ? "" : list.get(
								position).getJg()));
		String Xmdw = list.get(position).getXmdw();
		// TextUtils.isEmpty treats null and "" alike; visibility is set in both branches so a
		// recycled row does not keep the previous item's visibility.
		if (!TextUtils.isEmpty(Xmdw)) {
			viewHolder.item_unit.setText("参考单位:" + Xmdw);
			viewHolder.item_unit.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_unit.setVisibility(View.GONE);
		}

		String Ckfw = list.get(position).getCkfw();
		if (!TextUtils.isEmpty(Ckfw)) {
			viewHolder.refer_ranges.setText("参考范围:" + Ckfw);
			viewHolder.refer_ranges.setVisibility(View.VISIBLE);
		} else {
			viewHolder.refer_ranges.setVisibility(View.GONE);
		}
		String Ycts = list.get(position).getYcts();
		if (!TextUtils.isEmpty(Ycts)) {
			viewHolder.abnormal_info.setText("异常描述:" + Ycts);
			viewHolder.abnormal_info.setVisibility(View.VISIBLE);
		} else {
			viewHolder.abnormal_info.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public void setTextData(String title, String content) {

	}

	/**
	 * A type of 1 picks orange_color; any other value picks blue_color.
	 */
	public void setTextColor(Context context, TextView view, int type) {
		if(type==1){
			view.setTextColor(context.getResources().getColor(R.color.orange_color));
		}else{
			view.setTextColor(context.getResources().getColor(R.color.blue_color));
		}
		
	}

	/**
	 * Fields have package access and are filled once per inflated row in getView.
	 */
	public class ViewHolderMedical {
		/** 检查项目 */
		TextView item_name;
		/** 检查结果 */
		TextView result;
		/** 检查单位 */
		TextView item_unit;
		/** 参考范围 */
		TextView refer_ranges;
		/** 异常描述 */
		TextView abnormal_info;
	}
}
