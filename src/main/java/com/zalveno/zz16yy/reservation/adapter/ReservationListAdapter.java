/*
 * Binds each Reservation to a row of the order-list layout. Each row shows the doctor, department,
 * order number, clinic time and clinic sequence, plus an avatar when one is set. A status line and
 * button state are chosen from the IsQuit and IsFetched flags. Only rows that are neither quit nor
 * fetched get a click handler, and it branches on the login check. The handler either sends the
 * user to LoginActivity, starts a token refresh through the activity's handler, or calls
 * activity.cancel(), storing the row position on the activity first where needed.
 */
package com.zalveno.zz16yy.reservation.adapter;

import android.view.View;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.reservation.activity.ReservationListActivity;
import com.zalveno.zz16yy.reservation.model.Reservation;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReservationListAdapter extends SuperAdapter<Reservation>
{

    private ReservationListActivity activity;

    public ReservationListAdapter(ReservationListActivity activity,
                                  List<Reservation> objects)
    {
        super(activity, objects);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, and getViewTypeCount reports one type per list
        // entry. Under standard list recycling, a row is only handed a view built for that same
        // position.
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        return list.size();
    }

    @Override
    protected void displayView(ViewHolder viewHolder, final int position)
    {
        int type = this.getItemViewType(position);
        // getItemViewType returns the position unchanged, so as the class stands this test holds
        // for every row.
        if (type == position)
        {
            viewHolder.mTextView_1.setText(list.get(position).getDoctorName());
            viewHolder.mTextView_2.setText(list.get(position).getDepartName());

            // IsQuit "0" with IsFetched "0" is the only case that attaches a click handler to the
            // button.
            if ("0".equals(list.get(position).getIsQuit()) && "0".equals(list.get(position).getIsFetched()))
            {
                viewHolder.mTextView_3.setText("状态：就诊中");
                viewHolder.mButton_1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Map<String, Object> param = new HashMap<String, Object>();
                        // A result of -1 opens LoginActivity with ReservationListActivity as
                        // CLASSTYPE. A result of 1 stores operType 1 and the position on the
                        // activity, then refreshes the token with results posted to the activity's
                        // handler. Any other result stores the position and calls cancel()
                        // directly.
                        if (Tools.isLogin(new Date().getTime(), activity) == -1)
                        {
                            param.put(Constant.CLASSTYPE, ReservationListActivity.class);
                            RedirectActivity.go(activity, activity.setBundle(activity.getIntent(), param, LoginActivity.class));
                        }
                        else if (Tools.isLogin(new Date().getTime(), activity) == 1)
                        {
                            activity.operType = 1;
                            activity.position = position;
                            LoginTool.refresh(activity.getcApp().getLoginUser().getToken(), activity.getHandler());
                        }
                        else
                        {
                            activity.position = position;
                            activity.cancel();
                        }
                    }
                });
            }

            // This check runs after the one above, so a record that is quit gets the cancelled
            // text and a hidden button.
            if ("1".equals(list.get(position).getIsQuit()))
            {
                viewHolder.mTextView_3.setText("状态：已取消");
                viewHolder.mButton_1.setVisibility(View.GONE);
            }

            // This check runs last and overrides both earlier branches. For example, IsQuit "1"
            // with IsFetched "1" ends with the bare "状态：" text and a visible button. A null
            // IsFetched is also not equal to "0", so it lands here too.
            if (!"0".equals(list.get(position).getIsFetched()))
            {
                viewHolder.mTextView_3.setText("状态：");
                viewHolder.mButton_1.setVisibility(View.VISIBLE);
            }

            viewHolder.mTextView_4.setText("预约订单：" + list.get(position).getSN());
            viewHolder.mTextView_5.setText("就诊时间：" + list.get(position).getClinicDateTime());
            viewHolder.mTextView_6.setText("就诊序号：" + list.get(position).getClinicSN());

            // The image loader is only called for a non-null, non-empty avatar URL.
            if (list.get(position).getAvatar() != null && !"".equals(list.get(position).getAvatar()))
            {
                ImageLoader.getInstance().displayImage(list.get(position).getAvatar(), viewHolder.mImageView_1, ImageLoaderTool.getDisplayImageOptions(), ImageLoaderTool.getAnimateFirstDisplayListener());
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_orderlist;
    }

}
