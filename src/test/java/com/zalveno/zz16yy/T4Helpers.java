package com.zalveno.zz16yy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.zalveno.zz16yy.common.model.BundleParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.token.service.ServiceToken;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/** Group T4's helpers: intents in SuperActionBarActivity's bundle form, a login through the login screen. */
public abstract class T4Helpers extends AppTestBase {

	/** Android binds the app's ServiceToken on a device; Robolectric needs to be told its binder. */
	@Before
	public void bindTokenService() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceToken.class),
				Robolectric.setupService(ServiceToken.class).onBind(null));
	}

	/** An intent for cls carrying the bundle its callers build; keyValues alternate key, value. */
	protected static Intent intent(Class<?> cls, Object... keyValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		Bundle bundle = new Bundle();
		bundle.putSerializable(Constant.SERIALIZABLE, new BundleParam().convert(map));
		intent.putExtra(Constant.BUNDLE, bundle);
		return intent;
	}

	/** Logs zhangsan in on the app's login screen, as the personal tab opens it. */
	protected static void login() {
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class, Constant.CLASSTYPE, TabActivity.class));
		((EditText) login.findViewById(R.id.username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		if (!SharedPreferencesTool.getSharedPreferences(login).getBoolean(Constant.ISLOGIN, false)) {
			throw new AssertionError("login failed");
		}
	}

	/** Waits for the list's adapter and returns it. */
	protected static ListAdapter adapterOf(ListView list) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list.getAdapter();
	}

	/** Taps the list's row as the user would. */
	protected static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
