/*
 * Lists the user's saved accounts, showing each row's nickname, account name and rounded avatar,
 * and checks the box of the logged-in account. The constructor reads that account name once.
 * getItemViewType compares each row against it, and displayView uses the result to set the check
 * box.
 */
package com.zalveno.zz16yy.user.adapter;

import android.app.Activity;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.user.model.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class AccountControlAdapter extends SuperAdapter<User> {

	/** 显示图片配置 */
	private DisplayImageOptions options;
	/** 当前登录用户的账号 */
	private String username;

	/**
	 * @param userList
	 *            传入当前用户的账号列表
	 */
	public AccountControlAdapter(Activity context, List<User> userList) {
		// Only when the stored login flag is true and login info exists is the info decrypted,
		// parsed as JSON and its account name kept. Otherwise username stays null, so no row
		// matches and no box is checked.
		super(context, userList);
		/** 得到当前登录账号并存入 */
		if (SharedPreferencesTool.getSharedPreferences(context).getBoolean(Constant.ISLOGIN,
				false)) {
			String loginInfo = SharedPreferencesTool.getSharedPreferences(context)
					.getString(Constant.LOGININFO, null);
			if (loginInfo != null) {
				username = GsonTool.fromJson(Encrpt.decryptStr(loginInfo), User.class).getRecJson()
						.getUserName();
			}
		}
		/** 初始化显示图片配置 */
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(90))
				.build();
	}

	/**
	 * Type 0 marks the current account and 1 marks every other, matching the count of 2 returned
	 * below.
	 */
	@Override
	public int getItemViewType(int position) {
		return list.get(position).getUsername().equals(username) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	protected void displayView(ViewHolder viewHolder, int position) {
		viewHolder.mTextView_1.setText(list.get(position).getNickName());
		viewHolder.mTextView_2.setText(list.get(position).getUsername());
		if (getItemViewType(position) == 0) {
			viewHolder.mCheckBox_1.setChecked(true);
		} else {
			viewHolder.mCheckBox_1.setChecked(false);
		}
		// Avatars are cached in memory and on disk and rounded with radius 90. The loading
		// drawable shows while loading, for an empty URI and on failure.
		ImageLoader.getInstance().displayImage(list.get(position).getAvatar(),
				viewHolder.mImageView_1, options,
				ImageLoaderTool.getAnimateFirstDisplayListener());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.account_control;
	}
}
