/*
 * Feeds an expandable list of inspection results. Each group is one result row keyed by a string
 * and shows its name, its value and an expand arrow; its children are the Content entries stored
 * under the same key in childs. The constructor copies the LinkedHashMap into two parallel lists,
 * name and result, so index i of both lists refers to the same group. Every later lookup goes from
 * a position to a key and then into childs.
 */
package com.zalveno.zz16yy.inspect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.PhoneService;
import com.zalveno.zz16yy.inspect.model.Content;
import com.zalveno.zz16yy.inspect.model.Title;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InspectDeatialAdapter extends BaseExpandableListAdapter {

	/**
	 * Child rows for each group key. Every key in name must be present here, because child counts
	 * and child views look it up without a null check.
	 */
	private Map<String, List<Content>> childs;
	private List<String> name;
	private List<Title> result;
	private LayoutInflater mInflater;

	public InspectDeatialAdapter(Context context,
			LinkedHashMap<String, Title> groups,
			Map<String, List<Content>> childs) {
		super();
		this.childs = childs;
		this.name = new ArrayList<String>();
		this.result = new ArrayList<Title>();
		// Keys and values are copied in the LinkedHashMap's insertion order, which becomes the
		// group order on screen.
		Set<String> keys = groups.keySet();
		for (String key : keys) {
			this.name.add(key);
			this.result.add(groups.get(key));
		}
		mInflater = PhoneService.getLayoutInflaterService(context);
	}

	/**
	 * 返回当前结果显示种类
	 * 
	 * @return 0表示正常，1表示异常
	 */
	public int getGroupType(int groupPosition) {
		// The expandable list uses this type, together with getGroupTypeCount, to recycle a group
		// view only for another group of the same kind, normal or abnormal.
		return result.get(groupPosition).isNomal() ? 0 : 1;
	}

	/**
	 * 两种显示状态
	 */
	public int getGroupTypeCount() {
		return 2;
	}

	@Override
	public int getGroupCount() {
		return name.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childs.get(name.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return name.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(name.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so a child id is unique only within its group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.inspectdetailgroup, parent,
					false);
			viewHolder.mTextView_1 = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.mTextView_2 = (TextView) convertView
					.findViewById(R.id.result);
			viewHolder.mImageView_1 = (ImageView) convertView
					.findViewById(R.id.xiaoguo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The arrow is set on every bind, because a recycled view may still show the other image.
		if (isExpanded) {
			viewHolder.mImageView_1.setImageResource(R.drawable.expand);
		} else {
			viewHolder.mImageView_1.setImageResource(R.drawable.next);
		}
		viewHolder.mTextView_1.setText(name.get(groupPosition));
		// Results that Title judged abnormal when it was built get red result text.
		if (getGroupType(groupPosition) == 1) {
			viewHolder.mTextView_2.setTextColor(Color.RED);
		}
		viewHolder.mTextView_2.setText(result.get(groupPosition).getResult());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.inspectdetailchild, parent,
					false);
			viewHolder.mTextView_1 = (TextView) convertView
					.findViewById(R.id.checkresult);
			viewHolder.mTextView_2 = (TextView) convertView
					.findViewById(R.id.decribe);
			viewHolder.mTextView_3 = (TextView) convertView
					.findViewById(R.id.unit);
			viewHolder.mTextView_4 = (TextView) convertView
					.findViewById(R.id.abbreviation);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Content content = childs
				.get(name.get(groupPosition)).get(
						childPosition);

		viewHolder.mTextView_1.setText("数据结果："
				+ content.getResult());
		// The description on each child comes from the group's Title, so all children of one group
		// show the same arrow or empty text.
		viewHolder.mTextView_2
				.setText("描述结果：" + result.get(groupPosition).getMs());
		viewHolder.mTextView_3
				.setText("单位：        " + content.getUnit());
		viewHolder.mTextView_4
				.setText("标准值：    " + content.getBz());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
