/*
 * Shows the signed-in user's page: a list with two header views whose rows lead to reservations,
 * consultations, inspection pages and examinations, plus an avatar that can be replaced from the
 * gallery or the camera. initView restores the user from the encrypted login JSON in shared
 * preferences. Row clicks and avatar uploads can wait on a token refresh. While they wait,
 * operType together with pos or path records what to resume, and handleResult finishes that work
 * when the refresh answer arrives. UploadImageTask sends the image off the main thread, then
 * writes the returned avatar URL into the app's login user, shared preferences and the user
 * database.
 */
package com.zalveno.zz16yy.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.fragment.SuperFragment;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.CustomApplication;
import com.zalveno.zz16yy.common.model.Token;
import com.zalveno.zz16yy.common.token.listener.TokenListener;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.ImageCache;
import com.zalveno.zz16yy.common.util.ImageLoaderTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.PhoneService;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.common.view.ImgListView;
import com.zalveno.zz16yy.communication.activity.AskQuestionActivity;
import com.zalveno.zz16yy.communication.activity.QuestionListActivity;
import com.zalveno.zz16yy.examination.activity.ExaminationActivity;
import com.zalveno.zz16yy.examination.activity.ExaminationListActivity;
import com.zalveno.zz16yy.inspect.activity.InspectProtectActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.main.adapter.PersonalAdapter;
import com.zalveno.zz16yy.main.model.AdapterModel;
import com.zalveno.zz16yy.reservation.activity.ReservationListActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.zalveno.zz16yy.user.activity.ModifyPersonInfoActivity;
import com.zalveno.zz16yy.user.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @brief 我
 * 
 */
public class PersonalFragment extends SuperFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, TokenListener {
	/**
	 * Set in onAttach, so the host activity must be a TabActivity or the cast throws; the token
	 * callbacks use it for refreshing and for navigation.
	 */
	private TabActivity tabActivity;
	private ImgListView sListView;
	private PersonalAdapter personalAdapter;
	private TextView personal_register;
	private TextView personal_ask;
	private Button personal_info;
	private ImageView personal_photo;
	private TextView personal_name;
	private User user;
	/**
	 * One icon per entry of R.array.personal_operate, matched by index in initView; that string
	 * array must not have more than five entries or the loop reads past the end of this array.
	 */
	private int[] images = new int[] { R.drawable.personal_a,
			R.drawable.personal_c, R.drawable.personal_b,
			R.drawable.personal_d, R.drawable.personal_e };
	private ProgressBar pb;
	/**
	 * Camera output file, created just before the capture intent is sent; onActivityResult reads
	 * its path, so it must still be set when the result comes back.
	 */
	private File file;
	/**
	 * Set to 0 by onItemClick and to 1 by upImage, so handleResult knows whether to reopen a list
	 * row or retry the upload after the token is refreshed.
	 */
	private int operType = 0; // 0加载列表 1上传头像
	/**
	 * Kept in a field so that a retry after a token refresh uploads the same image again.
	 */
	private String path = null; // 图片地址
	private int pos;// 记录点击的item

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		tabActivity = (TabActivity) activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the adapter's data and the header image cache, and empties the image loader's
		// memory cache.
		personalAdapter.clear();
		// 清除图片缓存
		ImageCache.removeCache(R.drawable.top_img);
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.personal;
	}

	@Override
	protected void initView(View view) {
		// Shown when an upload starts and dismissed in onPostExecute, whether the upload succeeded
		// or failed.
		pb = new ProgressBar(getActivity(), Constant.DIALOGSTYLE);
		sListView = (ImgListView) view.findViewById(R.id.xListView);

		// first headview intialize
		View head_first = sListView.getHeaderView();
		personal_info = (Button) head_first.findViewById(R.id.personal_info);
		personal_photo = (ImageView) head_first
				.findViewById(R.id.personal_photo);
		personal_name = (TextView) head_first.findViewById(R.id.personal_name);

		// second headview initialize
		View head_second = PhoneService.getLayoutInflaterService(getActivity())
				.inflate(R.layout.personal_head, sListView, false);
		personal_register = (TextView) head_second
				.findViewById(R.id.personal_register);
		personal_ask = (TextView) head_second.findViewById(R.id.personal_ask);
		// Added after the list's own header, so this register/ask header sits below the name and
		// photo header.
		sListView.addHeaderView(head_second);

		// personalAdapter
		String[] keys = getResources().getStringArray(R.array.personal_operate);
		// Each label from the string array is paired with the icon at the same index; for example,
		// the third label gets personal_b.
		List<AdapterModel> list = new ArrayList<AdapterModel>();
		for (int i = 0; i < keys.length; i++) {
			AdapterModel adapterModel = new AdapterModel(keys[i], images[i]);
			list.add(adapterModel);
		}
		personalAdapter = new PersonalAdapter(getActivity(), list);
		sListView.setAdapter(personalAdapter);

		// 设置监听器
		// listener
		personal_register.setOnClickListener(this);
		personal_ask.setOnClickListener(this);
		personal_info.setOnClickListener(this);
		personal_photo.setOnClickListener(this);
		sListView.setOnItemClickListener(this);
		// 判断用户是否登录
		String json = SharedPreferencesTool
				.getSharedPreferences(getActivity()).getString(
						Constant.LOGININFO, null);
		// A missing saved login leaves the name and photo at their layout defaults and user null;
		// a saved one is decrypted before Gson parses it.
		if (json != null) {
			json = Encrpt.decryptStr(json);
			user = GsonTool.fromJson(json, User.class);
			personal_name.setText(user.getNickName());
			ImageLoader.getInstance().displayImage(user.getAvatar(),
					personal_photo, ImageLoaderTool.getDisplayImageOptions(),
					ImageLoaderTool.getAnimateFirstDisplayListener());
		}
	}

	@Override
	public void onClick(View v) {
		// Every navigation branch below builds its bundle from param with TabActivity stored under
		// CLASSTYPE.
		param.put(Constant.CLASSTYPE, TabActivity.class);
		switch (v.getId()) {
		case R.id.personal_register:// 注册
			ToastTool.show(getActivity(), "正在建设");
			break;
		case R.id.personal_ask:// 提问
			RedirectActivity
					.go(getActivity(), setBundle(param, AskQuestionActivity.class));
			break;
		case R.id.personal_photo:
			// 使用AlertDialog上传图片
			new AlertDialog.Builder(getActivity())
					.setTitle("上传头像")
					.setItems(new String[] { "相册", "拍照" }, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the index of the chosen item: 0 is the gallery ("相册") and 1
							// is the camera ("拍照").
							if (which == 0) {
								Intent intent = new Intent(Intent.ACTION_PICK);
								intent.setType("image/*");
								startActivityForResult(intent, Constant.REQUEST_CODE_PICK_IMAGE);
							} else {
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// 创建存储图片的文件
								file = Tools.getOutputMediaFile(getActivity());// 存储图片的文件中
								// 指定表示的存储图片的Uri路径
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(file));
								// The camera writes the photo into file; the result then comes
								// back to onActivityResult under the capture request code.
								startActivityForResult(intent, Constant.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
							}
						}
					}).setNegativeButton(R.string.cancel, null).setCancelable(false)
					.create().show();

			break;
		case R.id.personal_info:
			RedirectActivity.go(getActivity(),
					setBundle(param, ModifyPersonInfoActivity.class));
			break;
		default:
			break;
		}
	}

	// 加载数据
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A result of -1 sends the user to login. A result of 1 stores the row and operType 0,
		// then refreshes the token; the row opens later in handleResult. Any other result opens
		// the row at once. isLogin is evaluated again with a new timestamp in the inner check.
		if (-1 == Tools.isLogin(new Date().getTime(), getActivity())) {// 未登录
			param.put(Constant.CLASSTYPE, TabActivity.class);
			RedirectActivity.go(tabActivity,
					setBundle(param, LoginActivity.class));
		} else {
			if (1 == Tools.isLogin(new Date().getTime(), getActivity())) { // 刷新
				pos = position;
				operType = 0;
				LoginTool.refresh(tabActivity.getcApp().getLoginUser().getToken(),
						handler);
			} else { // 正常执行
				loadData(position);
			}
		}
	}

	@Override
	public void handleResult(Object obj) {
		// A token that parses and carries the SUCCESS code is stored and the pending work resumes.
		// A null parse or any other code clears the login through refresh_fail and redirects to
		// LoginActivity.
		Token token = GsonTool.fromJson(obj.toString(), Token.class);
		if (token != null && Constant.SUCCESS.equals(token.getCode())) {// 刷新成功
			LoginTool.refresh(tabActivity, token);
			if (operType == 1)
				new UploadImageTask().execute(path);
			else
				loadData(pos); // 加载数据
		} else {
			LoginTool.refresh_fail(tabActivity);
			param.put(Constant.CLASSTYPE, TabActivity.class);
			RedirectActivity.go(tabActivity,
					setBundle(param, LoginActivity.class));
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData(int position) {
		// Only positions 2 to 6 start an activity; any other position does nothing beyond putting
		// CLASSTYPE into param.
		param.put(Constant.CLASSTYPE, TabActivity.class);
		if (position == 2) {// 我的预约
			RedirectActivity.go(getActivity(),
					setBundle(param, ReservationListActivity.class));
		} else if (position == 3) {// 我的咨询
			RedirectActivity.go(getActivity(),
					setBundle(param, QuestionListActivity.class));
		} else if (position == 4) {
			// Positions 4 and 5 open the same InspectProtectActivity, told apart by KEY_1 being
			// "1" or "2".
			param.put(Constant.KEY_1, "1");
			RedirectActivity.go(getActivity(),
					setBundle(param, InspectProtectActivity.class));
		} else if (position == 5) {
			param.put(Constant.KEY_1, "2");
			RedirectActivity.go(getActivity(),
					setBundle(param, InspectProtectActivity.class));
		} else if (position == 6) {
			// When the ISLOGIN flag is false (or unset), ExaminationActivity opens. Otherwise
			// ExaminationListActivity opens with loginkey "2".
			if (!SharedPreferencesTool.getSharedPreferences(getActivity())
					.getBoolean(Constant.ISLOGIN, false)) {
				RedirectActivity.go(getActivity(),
						setBundle(param, ExaminationActivity.class));
			} else {
				param.put("loginkey", "2");
				RedirectActivity.go(getActivity(),
						setBundle(param, ExaminationListActivity.class));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; a cancelled pick or capture starts no upload and
		// shows no progress dialog.
		if (requestCode == Constant.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			path = file.getAbsolutePath();
			pb.getProgressDialog().show();
			new UploadImageTask().execute(path);
		} else if (requestCode == Constant.REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
			path = Tools.getImageLoad(data.getData(), getActivity());
			pb.getProgressDialog().show();
			new UploadImageTask().execute(path);
		}
	}

	/**
	 * Performs the upload in the background and applies the returned avatar URL on the main
	 * thread.
	 */
	private class UploadImageTask extends
			AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Stays null when uploadImage throws, so onPostExecute shows the failure toast.
			String url = null;
			try {
				url = Tools.uploadImage(params[0], tabActivity,
						PersonalFragment.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			pb.getProgressDialog().dismiss();
			// A null or empty URL counts as a failed upload.
			if (null != result && !"".equals(result)) {
				ImageLoader.getInstance().displayImage(result, personal_photo,
						ImageLoaderTool.getDisplayImageOptions(),
						ImageLoaderTool.getAnimateFirstDisplayListener());
				// The avatar is changed on the application's login user object, which is then
				// serialised, encrypted and committed under LOGININFO so the next initView shows
				// the new photo.
				User user = ((CustomApplication) getActivity()
						.getApplication()).getLoginUser();
				user.setAvatar(result);
				SharedPreferencesTool.getEditor(tabActivity)
						.putString(Constant.LOGININFO,
								Encrpt.encryptStr(GsonTool.toString(user)))
						.commit();
				// 更新数据库
				if (null != user && null != user.getRecJson())
					DataBaseTool
							.getInstance(getActivity())
							.updateUser(user.getRecJson().getUserName(),
									Encrpt.encryptStr(user.getRecJson()
											.getPassword()), result,
									user.getNickName());
			} else {
				ToastTool.show(getActivity(), "上传图片失败，稍后再试");
			}
		}
	}

	/**
	 * Records that an upload is pending and refreshes the token; handleResult then reruns
	 * UploadImageTask with the stored path.
	 */
	@Override
	public void upImage() {
		operType = 1;
		LoginTool.refresh(tabActivity.getcApp().getLoginUser().getToken(), handler);
	}

}
