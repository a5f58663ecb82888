/*
 * Shows each FormModel row's name and value in the item_health_detail layout. When the row carries
 * a list of InnerName options, the stored value is treated as an option id and replaced by that
 * option's name.
 */
package com.zalveno.zz16yy.healthrecord.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.healthrecord.model.FormModel;
import com.zalveno.zz16yy.healthrecord.model.InnerName;

import java.util.List;

public class FormModelAdapter extends SuperAdapter<FormModel>
{

	public FormModelAdapter(Context context, List<FormModel> list)
	{
		super(context, list);
	}

	@Override
	protected void displayView(ViewHolder holder, int position)
	{
		holder.mTextView_1.setText(list.get(position).getName());

		if(list.get(position).getInnerName()!=null){
		List<InnerName> innerNames = list.get(position).getInnerName();
		// The text is cleared first, so when no option id equals the value the second text stays
		// empty instead of keeping earlier text.
		holder.mTextView_2.setText(null);
		for(int i=0;i<innerNames.size();i++)
		{
			// The first match wins: for the value "2" and option ids 1, 2, 2, the name of the
			// second option is shown.
			if(innerNames.get(i).getId().equals(list.get(position).getValue()))
			{
				holder.mTextView_2.setText(innerNames.get(i).getName());
				break;
			}
		}
		}else{
			holder.mTextView_2.setText(list.get(position).getValue());
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.item_health_detail;
	}
}
