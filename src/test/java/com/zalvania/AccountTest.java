/*
 * Robolectric tests that drive the account screens through their views. Each test checks which
 * activity a screen starts, which toast it shows, and what user record ends up in LocalSaveUtils.
 * setUp starts the Host server before every test, and server-side changes such as registering or
 * changing a password go through Host. Replies arrive asynchronously, so the tests wait on
 * conditions or on a toast's text instead of asserting at once.
 */
package com.zalvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.zalvania.banche.R;
import com.zalvania.banche.activity.ChooseRoleActivity;
import com.zalvania.banche.activity.DriverMainActivity;
import com.zalvania.banche.activity.LoginActivity;
import com.zalvania.banche.activity.PassengerMainActivity;
import com.zalvania.banche.activity.RegisterActivity;
import com.zalvania.banche.activity.WelcomeActivity;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.util.LocalSaveUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Welcome with a stored user, login, forgotten password and register. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		Host.startServer();
	}

	@Test
	public void welcomeLogsAStoredUserInAgainAndOpensItsMainScreen() {
		// Identity "1" is expected to open the driver screen. The stored copy differs only in its
		// nickname, so seeing "老王" stored afterwards shows that welcome fetched the user again.
		UserInfo driver = Host.logIn("1", "老王");
		UserInfo stale = copy(driver);
		stale.userNickname = "旧名";
		store().saveUserInfo(new Gson().toJson(stale));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// This runs the main-looper tasks due within two seconds before waiting for a started
		// activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Host.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);

		Host.next(welcome, DriverMainActivity.class);
		assertTrue(welcome.isFinishing());
		assertEquals("老王", stored().userNickname);
	}

	@Test
	public void welcomeWithoutAUsablePasswordOpensLoginOrShowsTheRefusal() {
		UserInfo user = Host.logIn("0", "小李");
		UserInfo noPassword = copy(user);
		// With no stored password, welcome is expected to open login instead of trying to log in.
		noPassword.password = null;
		store().saveUserInfo(new Gson().toJson(noPassword));
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Host.next(welcome, LoginActivity.class);

		store().saveUserInfo(new Gson().toJson(user));
		// Changing the password on the server makes the stored one stale. The automatic login is
		// then refused, and welcome neither starts an activity nor finishes.
		Host.call(HttpConstant.updateUserInfo, "userId", user.userId, "newPassword", "654321");
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Host.waitForToast("账号或密码错误");
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());
	}

	@Test
	public void loginChecksItsFieldsAndOpensTheMainScreenOfTheIdentity() {
		UserInfo user = Host.register("0", "小张");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		// Empty fields are reported in order, phone before password, before any request is sent.
		Host.click(login, R.id.btn_login);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		Host.type(login, R.id.et_phoneNum, user.account);
		Host.click(login, R.id.btn_login);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		Host.type(login, R.id.et_password, "000000");
		Host.click(login, R.id.btn_login);
		Host.waitForToast("账号或密码错误");
		assertFalse(login.isFinishing());

		// 123456 is the password this test expects Host.register to have set for the user.
		Host.type(login, R.id.et_password, "123456");
		Host.click(login, R.id.btn_login);
		Host.waitFor(login::isFinishing);
		Host.next(login, PassengerMainActivity.class);
		assertEquals(user.userId, stored().userId);
	}

	@Test
	public void forgottenPasswordDialogCallsNoNumber() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Host.click(login, R.id.btn_forget);
		// Confirming the dialog should show the toast text that BaseTool.makeCall uses for a
		// number that fails both checks, and start no call.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("号码有误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerAPassengerFromTheLoginScreen() {
		ChooseRoleActivity role = chooseRole();
		RadioButton driver = role.findViewById(R.id.rb_driver);
		RadioButton passenger = role.findViewById(R.id.rb_passenger);
		// The driver role is checked by default. Picking the passenger clears it, so the two radio
		// buttons act as one group.
		assertTrue(driver.isChecked());
		passenger.performClick();
		assertTrue(passenger.isChecked());
		assertFalse(driver.isChecked());
		Host.click(role, R.id.btn_next);
		RegisterActivity register = Host.next(role, RegisterActivity.class);
		assertEquals("乘客注册", Host.text(register, R.id.head_title));

		String phone = Host.newPhone();
		fill(register, phone, "小赵", "abc123", "abc123");
		Host.click(register, R.id.btn_next);
		Host.waitFor(register::isFinishing);

		Host.next(register, PassengerMainActivity.class);
		assertEquals(phone, stored().account);
		// The passenger role is stored as identity "0".
		assertEquals("0", stored().identity);
	}

	@Test
	public void registerChecksItsFormInOrderAndShowsATakenPhone() {
		ChooseRoleActivity role = chooseRole();
		((RadioButton) role.findViewById(R.id.rb_passenger)).performClick();
		((RadioButton) role.findViewById(R.id.rb_driver)).performClick();
		Host.click(role, R.id.btn_next);
		RegisterActivity register = Host.next(role, RegisterActivity.class);
		assertEquals("司机注册", Host.text(register, R.id.head_title));

		String taken = Host.register("1", "先来").account;
		// Each row gives phone, nickname, password, repeated password and the expected toast. A
		// blank phone or nickname counts as missing. The taken phone is well formed, so rows that
		// use it reach the later checks.
		String[][] forms = {
				{ " ", "", "", "", "请输入手机号" },
				{ "1234567", "老周", "pw", "pw", "手机号格式不正确" },
				{ taken, " ", "pw", "pw", "请输入昵称" },
				{ taken, "老周", "", "", "请输入密码" },
				{ taken, "老周", "pw", "pq", "两次密码不一样" } };
		for (String[] form : forms) {
			fill(register, form[0], form[1], form[2], form[3]);
			Host.click(register, R.id.btn_next);
			assertEquals(form[4], ShadowToast.getTextOfLatestToast());
		}
		// Only after every local check passes does the form learn that the phone is already
		// registered.
		fill(register, taken, "老周", "pw", "pw");
		Host.click(register, R.id.btn_next);
		Host.waitForToast("该手机号已注册");
		assertFalse(register.isFinishing());

		fill(register, Host.newPhone(), "老周", "pw", "pw");
		// The taken-phone attempt passed the local checks without company or address. When filled
		// in, they end up in the stored record's company and address fields.
		Host.type(register, R.id.et_company, "红星厂");
		Host.type(register, R.id.et_companyAddress, "东门");
		Host.click(register, R.id.btn_next);
		Host.waitFor(register::isFinishing);
		Host.next(register, DriverMainActivity.class);
		assertEquals("1", stored().identity);
		assertEquals("红星厂", stored().company);
		assertEquals("东门", stored().address);
	}

	private ChooseRoleActivity chooseRole() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Host.click(login, R.id.btn_register);
		return Host.next(login, ChooseRoleActivity.class);
	}

	private static void fill(Activity register, String phone, String nickname, String password,
			String again) {
		Host.type(register, R.id.et_phoneNum, phone);
		Host.type(register, R.id.et_nickName, nickname);
		Host.type(register, R.id.et_password, password);
		Host.type(register, R.id.et_inputPwd, again);
	}


	/**
	 * A Gson round trip gives an independent copy, so editing it leaves the logged-in user
	 * unchanged.
	 */
	private static UserInfo copy(UserInfo user) {
		return new Gson().fromJson(new Gson().toJson(user), UserInfo.class);
	}

	private static LocalSaveUtils store() {
		return new LocalSaveUtils(RuntimeEnvironment.getApplication());
	}

	/**
	 * The stored record is read back through LocalSaveUtils with Gson, the same way it was saved
	 * with saveUserInfo.
	 */
	private static UserInfo stored() {
		return store().getUserInfo(new Gson());
	}
}
