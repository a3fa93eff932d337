/*
 * Robolectric tests for registering and logging in against the stub server. Registration submits a
 * phone number, and the server texts back an account id and a password. The login test parses
 * those and types them into KcLoginActivity. A successful login finishes the screen and stores the
 * account and phone number in KcUserConfig, and the remaining tests check the refusals: a missing
 * number, an already registered number and a wrong password.
 */
package com.jalveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.jalveto.Host;
import com.jalveto.R;
import com.quadalor.activity.service.KcRegisterActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void registerThenLoginWithTheAccountTheServerMade() {
		KcRegisterActivity register = Robolectric.buildActivity(KcRegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.e_acount)).setText("13912345678");
		register.findViewById(R.id.e_login).performClick();
		assertEquals(register.getString(R.string.register_successsumbitmsg), host.dialogMessage());
		String sms = host.server.sms.get("13912345678");
		// The text is read as "...:uid ...:password". The uid runs from the first colon to the
		// first space, and the password follows the last colon, so "a:123 b:456" gives 123 and
		// 456.
		String uid = sms.substring(sms.indexOf(':') + 1, sms.indexOf(' '));
		String password = sms.substring(sms.lastIndexOf(':') + 1);

		KcLoginActivity login = Robolectric.buildActivity(KcLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.e_acount)).setText(uid);
		((EditText) login.findViewById(R.id.e_password)).setText(password);
		login.findViewById(R.id.e_login).performClick();
		// The test waits for the login screen to finish, which it does only once the login
		// succeeds.
		host.until(login::isFinishing);
		assertTrue(KcUserConfig.checkHasAccount(host.app));
		assertEquals("13912345678", KcUserConfig.getDataString(host.app, KcUserConfig.JKey_PhoneNumber));
	}

	@Test
	public void registerRefusals() {
		KcRegisterActivity register = Robolectric.buildActivity(KcRegisterActivity.class).setup().get();
		// An empty number is rejected with a toast, and the server creates no account.
		register.findViewById(R.id.e_login).performClick();
		assertEquals(register.getString(R.string.welcome_register_hintphone), ShadowToast.getTextOfLatestToast());
		assertTrue(host.server.accounts.isEmpty());
		// An account made directly on the server turns the same number into a duplicate for
		// registration.
		host.server.addAccount("13912345678");
		((EditText) register.findViewById(R.id.e_acount)).setText("13912345678");
		register.findViewById(R.id.e_login).performClick();
		assertEquals("该手机号码已注册", host.dialogMessage());
	}

	@Test
	public void wrongPasswordShowsTheReason() {
		host.server.addAccount("13912345678");
		KcLoginActivity login = Robolectric.buildActivity(KcLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.e_acount)).setText("13912345678");
		((EditText) login.findViewById(R.id.e_password)).setText("000");
		login.findViewById(R.id.e_login).performClick();
		assertEquals("密码错误", host.dialogMessage());
		assertFalse(KcUserConfig.checkHasAccount(host.app));
	}
}
