/*
 * Robolectric tests drive the passenger and driver main screens against the local server that Host
 * starts. Each test first logs a user in through Host.logIn, which registers the user and stores
 * it, so the activity it builds starts logged in. Tab checks go through assertTab, which clicks
 * the tab, runs the main looper so the fragment switch lands, and then calls assertShown. The
 * setting-tab tests use setting() to reach that tab and Host.next to follow each screen it starts.
 * Checks made on the main thread, such as the form prompts, read the latest toast at once. Results
 * that need the server's answer are awaited with Host.waitFor or waitForToast.
 */
package com.zalvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.zalvania.banche.R;
import com.zalvania.banche.activity.AboutUsActivity;
import com.zalvania.banche.activity.ChangePwdActivity;
import com.zalvania.banche.activity.DriverMainActivity;
import com.zalvania.banche.activity.LoginActivity;
import com.zalvania.banche.activity.MyInfoActivity;
import com.zalvania.banche.activity.PassengerMainActivity;
import com.zalvania.banche.activity.SuggetionActivity;
import com.zalvania.banche.fragment.FragmentCareLine;
import com.zalvania.banche.fragment.FragmentChat;
import com.zalvania.banche.fragment.FragmentLineManage;
import com.zalvania.banche.fragment.FragmentMyPlan;
import com.zalvania.banche.fragment.FragmentSetting;
import com.zalvania.banche.fragment.FragmentStopStatus;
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
import org.robolectric.shadows.ShadowToast;

/** The main screens' tabs and Back, and the setting tab's account jobs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The position in this array is the tab index that assertTab and assertShown take: 0 is rb_one
	 * and 3 is rb_four.
	 */
	private static final int[] TABS = { R.id.rb_one, R.id.rb_two, R.id.rb_thr, R.id.rb_four };

	@Before
	public void setUp() {
		// Every test here needs the server; startServer is synchronized and starts it only while
		// none exists, so later tests reuse it.
		Host.startServer();
	}

	@Test
	public void passengerTabsShowTheirFragments() {
		Host.logIn("0", "乘客甲");
		FragmentActivity main = Robolectric.buildActivity(PassengerMainActivity.class).setup().get();
		// The first tab is up without a click, so only assertShown is used here; the final
		// assertTab back to 0 checks that leaving and returning swaps the fragment again.
		assertShown(main, 0, FragmentMyPlan.class, "我的日程");
		assertTab(main, 1, FragmentChat.class, "聊天室");
		assertTab(main, 2, FragmentCareLine.class, "关注的线路");
		assertTab(main, 3, FragmentSetting.class, "设置");
		assertTab(main, 0, FragmentMyPlan.class, "我的日程");
	}

	@Test
	public void driverTabsShowTheirFragments() {
		// This driver screen is built before the test logs anyone in; its setting tab must still
		// show its title, and its logout runs before logIn stores a driver.
		FragmentActivity noUser = setting(DriverMainActivity.class);
		assertEquals("设置", Host.text(noUser, R.id.head_title));
		Host.click(noUser, R.id.tv_logout);
		Host.logIn("1", "司机甲");
		FragmentActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
		assertShown(main, 0, FragmentStopStatus.class, "停靠站状态");
		assertTab(main, 1, FragmentChat.class, "聊天室");
		assertTab(main, 2, FragmentLineManage.class, "线路管理");
		assertTab(main, 3, FragmentSetting.class, "设置");
		assertTab(main, 0, FragmentStopStatus.class, "停靠站状态");
	}

	@Test
	public void tappingTheShownTabKeepsItsFragment() {
		Host.logIn("1", "司机丁");
		FragmentActivity driver = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
		// Tab 0 is already shown on a new screen, so this click must keep FragmentStopStatus
		// visible and tab 0 the only selected one.
		assertTab(driver, 0, FragmentStopStatus.class, "停靠站状态");
		Host.logIn("0", "乘客戊");
		FragmentActivity passenger = setting(PassengerMainActivity.class);
		assertTab(passenger, 3, FragmentSetting.class, "设置");
	}

	@Test
	public void backIsSwallowedOnceAndASecondBackWithinTwoSecondsCloses() throws Exception {
		Host.logIn("0", "乘客乙");
		FragmentActivity main = Robolectric.buildActivity(PassengerMainActivity.class).setup().get();
		pressBack(main);
		assertFalse(main.isFinishing());
		// Real time must pass here: 2300 ms exceeds the two-second window, so the next press again
		// counts as a first press and is swallowed.
		Thread.sleep(2300);
		pressBack(main);
		assertFalse(main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());

		Host.logIn("1", "司机戊");
		FragmentActivity driver = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
		pressBack(driver);
		assertFalse(driver.isFinishing());
		// Two presses back to back fall within the window, so the second one finishes the screen.
		pressBack(driver);
		assertTrue(driver.isFinishing());
	}

	@Test
	public void myAccountChangesThePasswordAndExits() {
		UserInfo user = Host.logIn("1", "司机乙");
		FragmentActivity main = setting(DriverMainActivity.class);
		Host.click(main, R.id.tv_my_account);
		MyInfoActivity info = Host.next(main, MyInfoActivity.class);
		assertEquals(user.account, Host.text(info, R.id.tv_acc));
		assertEquals("司机乙", Host.text(info, R.id.tv_nick_name));

		Host.click(info, R.id.tv_update);
		ChangePwdActivity change = Host.next(info, ChangePwdActivity.class);
		// Both fields are still empty, so the screen answers with a prompt on the main thread and
		// the toast can be read without waiting.
		Host.click(change, R.id.btn_ok);
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		Host.type(change, R.id.et_pwd_one, "111111");
		Host.type(change, R.id.et_pwd_two, "222222");
		Host.click(change, R.id.btn_ok);
		assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
		Host.type(change, R.id.et_pwd_two, "111111");
		Host.click(change, R.id.btn_ok);
		// The success toast follows the server's answer, so it is awaited rather than read.
		Host.waitForToast("修改成功");
		assertEquals("111111", storedUser().password);
		// Host.call fails the test unless the status is "200", so this login proves the server
		// holds the new password.
		Host.call(HttpConstant.login, "account", user.account, "password", "111111");
		Host.click(change, R.id.img_back);
		assertTrue(change.isFinishing());

		// Exit must finish both the info screen and the main screen below it, and clear the stored
		// user.
		Host.click(info, R.id.tv_exit);
		assertTrue(info.isFinishing());
		assertTrue(main.isFinishing());
		assertNull(storedUser());
	}

	@Test
	public void feedbackNeedsATextAndIsSentOnce() {
		Host.logIn("0", "乘客丙");
		FragmentActivity main = setting(PassengerMainActivity.class);
		Host.click(main, R.id.tv_suggest);
		SuggetionActivity suggest = Host.next(main, SuggetionActivity.class);
		assertEquals("意见反馈", Host.text(suggest, R.id.head_title));

		Host.click(suggest, R.id.btn_ok);
		assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
		Host.type(suggest, R.id.et_content, "车能早点到吗");
		Host.click(suggest, R.id.btn_ok);
		// A second click right after the first still gives the empty-text prompt, even though text
		// is now typed.
		assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());

		// Advancing the main looper's clock by two seconds lets the next click send.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Host.click(suggest, R.id.btn_ok);
		Host.waitForToast("我们收到了你的反馈，谢谢！");
		assertEquals("", Host.text(suggest, R.id.et_content));
	}

	@Test
	public void aboutUsOpensWithItsTitleAndBackCloses() {
		Host.logIn("1", "司机丙");
		FragmentActivity main = setting(DriverMainActivity.class);
		Host.click(main, R.id.tv_about_us);
		AboutUsActivity about = Host.next(main, AboutUsActivity.class);
		assertEquals("关于我们", Host.text(about, R.id.head_title));
		Host.click(about, R.id.head_img_left);
		assertTrue(about.isFinishing());
	}

	@Test
	public void deregisterRemovesTheUserAndItsLoginIsRefused() {
		UserInfo user = Host.logIn("0", "乘客丁");
		FragmentActivity main = setting(PassengerMainActivity.class);
		assertEquals("注销账号", Host.text(main, R.id.tv_logout));
		Host.click(main, R.id.tv_logout);
		// The screen closes only after the server answers, so the test waits for isFinishing
		// instead of asserting it at once.
		Host.waitFor(main::isFinishing);
		assertNull(storedUser());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Host.type(login, R.id.et_phoneNum, user.account);
		Host.type(login, R.id.et_password, "123456");
		Host.click(login, R.id.btn_login);
		// The old account and password are refused, and the login screen stays open.
		Host.waitForToast("账号或密码错误");
		assertFalse(login.isFinishing());
	}

	private static FragmentActivity setting(Class<? extends FragmentActivity> type) {
		FragmentActivity main = Robolectric.buildActivity(type).setup().get();
		Host.click(main, R.id.rb_four);
		// The looper runs so the tab's fragment transaction commits before callers read its views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static void assertTab(FragmentActivity main, int tab, Class<? extends Fragment> type,
			String title) {
		Host.click(main, TABS[tab]);
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(main, tab, type, title);
	}

	private static void assertShown(FragmentActivity main, int tab, Class<? extends Fragment> type,
			String title) {
		// The fragment in ll_content must match the expected class, be visible, and set the header
		// title.
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.ll_content);
		assertEquals(type, shown.getClass());
		assertTrue(shown.isVisible());
		assertEquals(title, Host.text(main, R.id.head_title));
		// Exactly one tab is selected: the one at the given index.
		for (int i = 0; i < TABS.length; i++) {
			assertEquals(i == tab, main.findViewById(TABS[i]).isSelected());
		}
	}

	private static void pressBack(FragmentActivity main) {
		// A down and an up event make one press, as the key would deliver it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}


	/**
	 * This reads back what Host.logIn saved; it is null once the user exits or deregisters.
	 */
	private static UserInfo storedUser() {
		return new LocalSaveUtils(RuntimeEnvironment.getApplication()).getUserInfo(new Gson());
	}
}
