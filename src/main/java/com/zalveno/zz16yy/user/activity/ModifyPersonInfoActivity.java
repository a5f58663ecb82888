/*
 * Shows the logged-in user's profile with its fields locked against editing, and offers logout.
 * createView first loads a province-to-cities table from the city.xml asset. It then fills the
 * fields from the application's login user and turns the user's city code into a province and city
 * label through that table. A private handler built in initHandler receives network replies,
 * including the one from logout. It dismisses the progress dialog and refreshes the fields when
 * the code signals success. When an ID-card field loses focus holding a valid 15 or 18 character
 * number, the birthday and gender are derived from it.
 */
package com.zalveno.zz16yy.user.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.token.service.BindService;
import com.zalveno.zz16yy.common.util.FileTool;
import com.zalveno.zz16yy.common.util.FormatDate;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.IdcardTool;
import com.zalveno.zz16yy.common.util.Log;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.adapter.ProvinceAdapter;
import com.zalveno.zz16yy.user.listener.TextChangedListener;
import com.zalveno.zz16yy.user.model.City;
import com.zalveno.zz16yy.user.model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kankan.wheel.widget.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPersonInfoActivity extends SuperActionBarActivity implements View.OnFocusChangeListener{

	private final static String TAG = "ModifyPersonInfoActivity";

	private EditText truthname;//真实姓名
	private EditText idCard_num;//身份证号
	private EditText yb_no;//医保号
	private EditText phone;//电话
	private TextView birthday;//出生日期
	private TextView yb_type;//医保类型
	private TextView gender;//性别
	private WheelView  citys;

	private WheelView province;
	private TextView local;//所在地
	/**
	 * The province entries of map, in their insertion order. setUserInfo iterates these to find
	 * the user's city.
	 */
	Set<Map.Entry<String,List<City>>> entrys;

	/**
	 * Selected positions for the province and city wheels. updateCitys resets second_index to 0
	 * before searching.
	 */
	private int first_index=0;
	private int second_index=0;
	String idTypeValue;//证件类型
	String idCardValue;//证件值
	String nickNameValue;//昵称
	String phoneValue;//手机号
	String genderValue;//性别值
	String birthdayValue;//生日
	String cityValue;//市
	String cityCodeValue;//市代号
	private String first="";

	private String second="";
	private String citycode="512";
	private String gendercode="0";
	private String zhjcode="1";
	private String ybcode="01";
	private Button btn_logut;//退出登录

	private TextChangedListener idTypeListener;
	private TextChangedListener idCardListener;
	private TextChangedListener nickNameListener;
	private TextChangedListener phoneListener;
	private TextChangedListener genderListener;
	private TextChangedListener birthDayListener;
	private TextChangedListener localListener;

	private List<String> citys_name;
	/**
	 * Handler created in initHandler on the main looper. The logout call reports through it.
	 */
	private Handler handler;
	private List<String> provinces;
	private ProgressBar pb;
	private String[] arrays;
	private String[] genders;
	private String[] yb_types;
	private String[] idCard_types;
    /**
     * Maps a province name to its cities. Because a LinkedHashMap keeps insertion order, the
     * indexes in provinces follow the order the file was read in.
     */
    private LinkedHashMap<String, List<City>> map;
	private List<City> list;//市list
	
	
	@Override
	public int getLayoutId() {
		return R.layout.modify_person_info;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		pb=new ProgressBar(this, Constant.DIALOGSTYLE);

		// The map must be loaded before setUserInfo, which searches entrys for the user's city.
		map=FileTool.toMap(this,City.class, "city.xml");
		entrys=map.entrySet();
		provinces=new ArrayList<String>();

		for(Map.Entry<String, List<City>> entry:entrys){
			provinces.add(entry.getKey());
		}

		// Assumes a login user exists: getLoginUser and getRecJson are read without null checks
		// here and in setUserInfo.
		title.setText(getcApp().getLoginUser().getRecJson().getUserName());
		yb_type=(TextView) findViewById(R.id.yb_type);
		gender=(TextView) findViewById(R.id.gender);
		birthday=(TextView) findViewById(R.id.birthday);
		local=(TextView) findViewById(R.id.local);
		truthname=(EditText) findViewById(R.id.truthname);
		idCard_num=(EditText) findViewById(R.id.idCard_num);
	    phone=(EditText) findViewById(R.id.phone);
		yb_types=getResources().getStringArray(R.array.yb_types);
		genders=getResources().getStringArray(R.array.genders);
		
		setUserInfo();
	
		btn_logut=(Button) this.findViewById(R.id.btn_logout);
		// Logout order: unbind the token service, ask the server to end the session with the
		// current token, then clear the login flag, cached response and expiry before returning to
		// TabActivity. The saved username and password stay in preferences.
		btn_logut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//断开连接
				BindService.unBindService(getApplicationContext(), getcApp().getServiceToken());
				LoginTool.logout(getcApp().getLoginUser().getToken(), handler);
				SharedPreferencesTool.getEditor(ModifyPersonInfoActivity.this).putBoolean(Constant.ISLOGIN, false);
				SharedPreferencesTool.getEditor(ModifyPersonInfoActivity.this).remove(Constant.LOGININFO);
				SharedPreferencesTool.getEditor(ModifyPersonInfoActivity.this).remove(Constant.OVERTIME);
				SharedPreferencesTool.getEditor(ModifyPersonInfoActivity.this).commit();
				//跳转
				RedirectActivity.back(ModifyPersonInfoActivity.this, TabActivity.class);
				finish();
			}
		});
		
	}
	
	//设置用户信息
	private void setUserInfo(){
		truthname.setText(getcApp().getLoginUser().getRecJson().getNickName());
		truthname.setFocusable(false);
		yb_type.setText(getcApp().getLoginUser().getRecJson().getYb());
		yb_type.setEnabled(false);
		phone.setText(getcApp().getLoginUser().getRecJson().getPhone());
		phone.setFocusable(false);
		idCard_num.setText(getcApp().getLoginUser().getRecJson().getIdCard());
		idCard_num.setEnabled(false);


		// Gender code "0" shows male; every other value, including an empty string, shows female.
		if(getcApp().getLoginUser().getRecJson().getGender().equals("0")){
			gender.setText("男");
		}else{
		   gender.setText("女");
		}
		Log.i(TAG, "【性别】"+getcApp().getLoginUser().getRecJson().getGender()+"-----------------------");
		birthday.setText(getcApp().getLoginUser().getBirthDayStr());
		String cityName="";
		String provinceName="";
		// Scans every province for a city whose code equals the user's city. break leaves only the
		// inner loop, so if a code appeared under two provinces, the later one wins. With no
		// match, both names stay empty and the label is empty.
		for(Map.Entry<String, List<City>> entry:entrys){
			List<City> cities=entry.getValue();
			for(int i=0;i<cities.size();i++){
				if(getcApp().getLoginUser().getCity().equals(cities.get(i).getCode())){
					cityName=cities.get(i).getName();
					provinceName=entry.getKey();
					break;
				}
			}
		}
		local.setText(locationText(provinceName,cityName));

	}
	
	/**
	 * Equal names collapse into one, so a city sharing its province's name is shown once.
	 * Otherwise the two are joined with a space: "A" and "B" give "A B".
	 */
	private String locationText(String province,String city){
		if(province.equals(city)){
			return province;
		}
		return province+" "+city;
	}
	
	@Override
	public void initHandler() {
		// The progress dialog is dismissed on every message before its type is checked, so any
		// reply closes it.
		handler=new Handler(getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				if(pb!=null){
					pb.getProgressDialog().dismiss();
				}
				// what 0 signals a network error and 1 a server reply. Any other value only
				// dismisses the dialog.
				if(msg.what==0){
					ToastTool.show(ModifyPersonInfoActivity.this, R.string.networkerro);
				}
				if(msg.what==1){
					// Only the code field decides success. On success with no login user, the
					// method returns before the toast.
					String json=msg.obj.toString().trim();
					try {
						JSONObject obj = new JSONObject(json);
						String code = obj.optString("code");
						Log.i(TAG,"【code】="+code);
						if(code.equals(Constant.SUCCESS)){
							//修改本地用户对象成功
							if(getcApp().getLoginUser()==null){
								return;
							}
							User us=GsonTool.fromJson(json, User.class);
							// The fields are shown read-only here, so no change listeners are attached.
							if(idTypeListener!=null){
								idTypeListener.setFirst();
								idCardListener.setFirst();
								nickNameListener.setFirst();
								phoneListener.setFirst();
								genderListener.setFirst();
								birthDayListener.setFirst();
								localListener.setFirst();
							}

							ToastTool.show(ModifyPersonInfoActivity.this, "更新成功");
							// Redisplays the fields from the application's login user, not from
							// the parsed reply.
							setUserInfo();
						}else{
							//修改本地用户对象失败
							ToastTool.show(ModifyPersonInfoActivity.this, "更新失败");
						}
						String recJson = obj.optString("recJson");
						Log.i(TAG,"【recJson】="+recJson);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					Log.i(TAG, "【JSON返回数据】="+msg.obj.toString().trim());
				}
			};
		};	
	}
	

	/**
	 * Points list at the cities of the province at index and rebuilds the name list. It picks the
	 * city whose name equals second, falling back to position 0 when none matches, then hands both
	 * to the city wheel.
	 */
	private void updateCitys(int index) {
		list=map.get(provinces.get(index));
		citys_name=new ArrayList<String>();
		citys_name.clear();
		second_index=0;
		for(int i=0;i<list.size();i++){
			citys_name.add(list.get(i).getName());
			if(second.equals(list.get(i).getName())){
				second_index=i;
			}
		}
		citys.setViewAdapter(new ProvinceAdapter(this, citys_name));//城市
		citys.setCurrentItem(second_index);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Acts only when the view loses focus. It casts the view to EditText, so it suits only
		// text fields holding an ID-card number.
		if(!hasFocus){
			String idCard=((EditText)v).getText().toString().trim();
			// Lengths other than 15 or 18 are ignored silently. A toast appears only when a number
			// of those lengths fails validation.
			if(idCard.length()==15||idCard.length()==18){
				if(IdcardTool.validateCard(idCard)){
					String birthday=IdcardTool.getBirthByIdCard(idCard);
					String tem=FormatDate.format(birthday);
					// The formatted birthday is shown only if it contains a dash, so an unusable
					// date leaves the previous text.
					if(tem.contains("-")){
						this.birthday.setText(tem);
					}
					String sex=IdcardTool.getGenderByIdCard(idCard);
					// M selects genders[0] and F selects genders[1]; any other result leaves the
					// gender text unchanged.
					if("M".equals(sex)){
						gender.setText(genders[0]);
					}else if("F".equals(sex)){
						gender.setText(genders[1]);
					}
					
				}else{
					ToastTool.show(this, "身份证不合法");
				}
			}
		}
	}

}
