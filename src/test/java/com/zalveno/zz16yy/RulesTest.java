/*
 * Checks the rules the screens rely on: ID card validation and the order of the registration
 * form's checks, the three answers of Tools.isLogin, lab values against their standard, pinyin
 * search, XML asset parsing, both database helpers, the account adapter's view holder, and the
 * network-failure paths. Most tests call the tool directly; the registration and failure tests
 * drive real activities and read the toast.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.reflect.TypeToken;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.Search;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.DBTool;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.common.util.FileTool;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.IdcardTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.inspect.model.Content;
import com.zalveno.zz16yy.inspect.model.Title;
import com.zalveno.zz16yy.inspect.util.JudgeNomal;
import com.zalveno.zz16yy.medicineprice.activity.MedicalPriceActivity;
import com.zalveno.zz16yy.medicineprice.activity.MedicialListActivity;
import com.zalveno.zz16yy.medicineprice.model.MedicalType;
import com.zalveno.zz16yy.serviceprice.model.ServiceType;
import com.zalveno.zz16yy.triage.model.Body;
import com.zalveno.zz16yy.user.activity.EnrollActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.zalveno.zz16yy.user.adapter.AccountControlAdapter;
import com.zalveno.zz16yy.user.model.City;
import com.zalveno.zz16yy.user.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** The rules and error paths the jobs rest on. */
public class RulesTest extends AppTestBase {

	@Test
	public void idCardsAndRegistrationOrderOfChecks() {
		// 18-digit numbers pass only with a matching final check character, X in either case; a
		// 15-digit number passes when its date part is a real date, so month 13 fails; a 16-digit
		// number fails.
		assertTrue(IdcardTool.validateCard("11010519491231002X"));
		assertTrue(IdcardTool.validateCard("11010519491231002x"));
		assertFalse(IdcardTool.validateCard("110105194912310021"));
		assertTrue(IdcardTool.validateCard("110105491231002"));
		assertFalse(IdcardTool.validateCard("110105491331002"));
		assertFalse(IdcardTool.validateCard("1101051949123100"));

		EnrollActivity enroll = start(EnrollActivity.class, intent(EnrollActivity.class, Constant.CLASSTYPE, LoginActivity.class));
		// Each step types one field and submits, and the toast names the first rule still failing.
		// The rows' order is therefore the order the form checks: user name, password, repeat, ID
		// card, real name, phone, agreement.
		String[][] steps = {
				{ "username", "abc", "用户名" + enroll.getString(R.string.username_condition) },
				{ "username", "wangwu01", "密码" + enroll.getString(R.string.password_condition) },
				{ "password", "123456", "两次密码不一致" },
				{ "password_again", "123456", "身份证不合法" },
				{ "idCard_num", "110105194912310021", "身份证不合法" },
				{ "idCard_num", "11010519491231002X", "姓名2-6个汉字" },
				{ "truthname", "Wang", "姓名2-6个汉字" },
				{ "truthname", "王五", "请输入手机号码" },
				{ "phone", "1380013800", "手机号码不合法" },
				{ "phone", "13800138001", "您尚未同意《示例诊所条款》" } };
		for (String[] step : steps) {
			// Field ids are looked up by resource name, so each step's first column must match an
			// id in the form's layout.
			int id = enroll.getResources().getIdentifier(step[0], "id", enroll.getPackageName());
			type(enroll, id, step[1]);
			enroll.findViewById(R.id.rightpress).performClick();
			assertEquals(step[0] + "=" + step[1], step[2], toast());
		}
	}

	@Test
	public void isLoginThreeAnswers() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = prefs();
		long now = System.currentTimeMillis();
		assertEquals(-1, Tools.isLogin(now, app));
		// The flag and a future expiry alone still give -1, so isLogin needs the state that
		// login() leaves as well.
		prefs.edit().putBoolean(Constant.ISLOGIN, true).putLong(Constant.OVERTIME, now + 60000).commit();
		assertEquals(-1, Tools.isLogin(now, app));
		login();
		assertEquals(0, Tools.isLogin(System.currentTimeMillis(), app));
		// 0 means a current login and 1 an expired one; 7201 s ahead lies past the expiry that
		// login() set.
		assertEquals(1, Tools.isLogin(System.currentTimeMillis() + 7201 * 1000L, app));
		prefs.edit().putBoolean(Constant.ISLOGIN, false).commit();
		assertEquals(-1, Tools.isLogin(System.currentTimeMillis(), app));
	}

	@Test
	public void labValueAgainstStandard() {
		// result, standard, normal, mark
		String[][] cases = { { "3.2", "3.5--5.5", "false", "↓" }, { "6.1", "3.5--5.5", "false", "↑" }, { "3.5", "3.5--5.5", "true", "" },
				{ "5.5", "3.5--5.5", "true", "" }, { "0", "0", "true", "" }, { "1", "0", "false", "" }, { "阳性", "阴性", "true", "" },
				{ "12", " ", "true", "" } };
		for (String[] c : cases) {
			Content content = GsonTool.fromJson("{\"name\":\"白细胞\",\"jc\":\"WBC\",\"result\":\"" + c[0] + "\",\"unit\":\"\",\"bz\":\"" + c[1] + "\"}", Content.class);
			Title title = new Title(content);
			assertEquals(c[0] + " vs " + c[1], Boolean.parseBoolean(c[2]), title.isNomal());
			assertEquals(c[0] + " vs " + c[1], c[3], title.getMs());
			// JudgeNomal must agree with Title on every case.
			assertEquals(title.isNomal(), JudgeNomal.judgeNomal(content));
			assertEquals("白细胞(WBC)", title.getTitle());
		}
		// With an empty jc the title is the name alone, without brackets.
		assertEquals("尿酸", new Title(GsonTool.fromJson("{\"name\":\"尿酸\",\"jc\":\"\",\"result\":\"1\",\"bz\":\"\"}", Content.class)).getTitle());
	}

	@Test
	public void pinyinSearchFullInitialsCharacters() {
		Search<String> search = new Search<String>();
		for (String name : new String[] { "王建国", "李明华", "张伟" }) {
			search.putFullPy(name, name);
			search.putFirstPy(name, name);
			search.putHanzi(name, name);
		}
		// "wangjian" matches the start of one name's full pinyin, "lmh" another's initials, and a
		// single character a name's hanzi.
		assertEquals(Arrays.asList("王建国"), search.search("wangjian"));
		assertEquals(Arrays.asList("李明华"), search.search("lmh"));
		assertEquals(Arrays.asList("张伟"), search.search("伟"));
		// Only two names have an h in their full pinyin or initials, and in one of them the h is
		// not at the start, so keys match anywhere inside a string.
		assertEquals(2, search.search("h").size());
		assertTrue(search.search("zhao").isEmpty());
	}

	@Test
	public void fileToolListsAndGroupsFromAssets() {
		Context app = RuntimeEnvironment.getApplication();
		List<ServiceType> types = FileTool.toList(app, ServiceType.class, "service.xml");
		// service.xml holds seven types, and entry 1 carries its name, mtId and mtIds; a missing
		// asset gives null, not an empty list.
		assertEquals(7, types.size());
		assertEquals("检查费", types.get(1).getName());
		assertEquals("3", types.get(1).getMtId());
		assertEquals("302", types.get(1).getMtIds());
		assertNull(FileTool.toList(app, ServiceType.class, "missing.xml"));

		LinkedHashMap<String, List<MedicalType>> western = FileTool.toMap(app, MedicalType.class, "westernmedicine.xml");
		// toMap keeps the groups in file order as the LinkedHashMap's keys, and the items in each
		// group keep their order too, as the index checks show.
		assertEquals(Arrays.asList("抗感染药", "心血管系统用药", "消化系统用药", "解热镇痛药"), new ArrayList<String>(western.keySet()));
		assertEquals("头孢菌素类", western.get("抗感染药").get(1).getName());
		assertEquals("102", western.get("抗感染药").get(1).getMtids());
		LinkedHashMap<String, List<City>> cities = FileTool.toMap(app, City.class, "city.xml");
		assertEquals("110100", cities.get("北京").get(0).getCode());
		LinkedHashMap<String, List<Body>> parts = FileTool.toMap(app, Body.class, "body.xml");
		assertEquals("眼部", parts.get("头部").get(0).getPartname());
		assertEquals(5, parts.get("头部").size());
	}

	@Test
	public void bothDatabaseHelpersFindEveryTable() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(DataBaseTool.getInstance(app).findUsers().isEmpty()); // a fresh install: DataBaseTool opens the file first
		// Both helpers must answer a query with an empty result on a fresh install rather than
		// fail.
		assertTrue(DBTool.getInstance(app, "doctor").select(Object.class, null, null).isEmpty());
	}

	@Test
	public void superAdapterNumbersViewsByKind() {
		login();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<User> users = GsonTool.fromJson("[{\"username\":\"lisi\",\"nickName\":\"李四\"},{\"username\":\"zhangsan\",\"nickName\":\"张三\"}]",
				new TypeToken<List<User>>() {
				});
		AccountControlAdapter adapter = new AccountControlAdapter(activity, users);
		// With no view to reuse, getView inflates a row and stores its holder as the row's tag.
		// Only the views that row has get filled, so the third text view stays null.
		View row = adapter.getView(0, null, null);
		ViewHolder holder = (ViewHolder) row.getTag();
		assertSame(row.findViewById(R.id.account_islogin), holder.mCheckBox_1);
		assertNotNull(holder.mImageView_1);
		assertEquals("李四", holder.mTextView_1.getText().toString());
		assertEquals("lisi", holder.mTextView_2.getText().toString());
		assertNull(holder.mTextView_3);
		// The checkbox follows the item: unchecked for the first account, checked after reuse for
		// the second, the account login() signed in.
		assertFalse(((CheckBox) holder.mCheckBox_1).isChecked());
		// a recycled row keeps its holder and shows the new item
		assertSame(row, adapter.getView(1, row, null));
		assertEquals("张三|zhangsan", texts(row));
		assertTrue(holder.mCheckBox_1.isChecked());
	}

	@Test
	public void failedRequestShowsNetworkToast() {
		// Loopback port 1 has no server to answer, so the price search fails with the network
		// toast. It then restarts the intent's CLASSTYPE, MedicalPriceActivity, with CLEAR_TOP
		// set.
		System.setProperty("zz16yy.server", "http://127.0.0.1:1");
		MedicialListActivity list = start(MedicialListActivity.class,
				intent(MedicialListActivity.class, Constant.CLASSTYPE, MedicalPriceActivity.class, Constant.KEY_2, "阿莫"));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络异常，请稍后重试", toast());
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent back = shadowOf(list).getNextStartedActivity();
		assertEquals(MedicalPriceActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The login screen stays on a failure, so the user can try again.
		ShadowToast.reset();
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class, Constant.CLASSTYPE, MedicalPriceActivity.class));
		type(login, R.id.username, "zhangsan");
		type(login, R.id.password, "123456");
		login.findViewById(R.id.login).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络异常，请稍后重试", toast());
		assertFalse(login.isFinishing());
	}
}
