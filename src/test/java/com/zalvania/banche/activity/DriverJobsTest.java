/*
 * Drives the driver side of the app under Robolectric against the local server. Each test first
 * creates its data through direct Host.call requests: lines, sites, followers, bookings and chats.
 * It then opens DriverMainActivity on one tab and steps through screens with Host clicks, typing
 * and Host.next. Results are checked on views, toasts and started intents, and after UI actions
 * also by asking the server again. List rows are read by building a view straight from the
 * adapter. Because screens load their data asynchronously, most checks first pass a condition to
 * Host.waitFor.
 */
package com.zalvania.banche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvania.Host;
import com.zalvania.banche.R;
import com.zalvania.banche.passenger.ChooseChatRoomActivity;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.util.LocalSaveUtils;
import com.zalvania.view.MyListView;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {

	/**
	 * The driver that setUp logs in. Its userId owns every line, site and follow made through the
	 * helpers below.
	 */
	private UserInfo driver;

	@Before
	public void setUp() {
		Host.startServer();
		// Identity "1" is the value the server's register check treats as a driver; passengers
		// below use "0".
		driver = Host.logIn("1", "王师傅");
	}

	/**
	 * Names the driver's line for workStatus "1" or "2" and returns its lineId. The server creates
	 * the line if the driver has none for that workStatus, so calling this twice with the same
	 * workStatus renames one line instead of adding a second.
	 */
	private String line(String workStatus, String name) {
		return Host.call(HttpConstant.insertDriverLineInfo, "userId", driver.userId, "workStatus", workStatus,
				"lineName", name).getAsJsonObject().get("lineId").getAsString();
	}

	/**
	 * Adds a new site (lineSiteId "0") without sending a lineId. The server puts it on the
	 * driver's line for that workStatus and creates an unnamed one if there is none. The address
	 * is the name plus a fixed suffix.
	 */
	private void site(String workStatus, String name, String time) {
		Host.call(HttpConstant.insertLineSiteInfo, "userId", driver.userId, "workStatus", workStatus,
				"lineSiteId", "0", "lineSiteName", name, "lineSiteAddress", name + "路1号", "lineSiteTime", time);
	}

	/**
	 * The server's follow adds only the lines the driver has at that moment, so lines must be
	 * created before this is called for them to be followed.
	 */
	private UserInfo follower(String nickname) {
		UserInfo passenger = Host.register("0", nickname);
		Host.call(HttpConstant.addLineAttention, "userId", driver.userId, "passengerId", passenger.userId);
		return passenger;
	}

	/**
	 * rb_one is taken as the tab shown on start. Any other tab is clicked, and the main looper is
	 * idled so the tab switch has run before the caller reads views.
	 */
	private DriverMainActivity openTab(int tab) {
		DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
		if (tab != R.id.rb_one) {
			Host.click(main, tab);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return main;
	}

	/**
	 * Asks the adapter for a fresh view of that position instead of taking a child of the
	 * ListView, so reading a row does not depend on which rows the list has laid out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static void clickRow(ListView list, int position) {
		// The position is passed as both position and id, and performItemClick hands them to the
		// list's OnItemClickListener.
		list.performItemClick(row(list, position), position, position);
	}


	/**
	 * Sets the time in the picker dialog and saves. It then waits for the edit screen to finish
	 * and expects the success toast, so it only suits saves the server accepts.
	 */
	private static void saveSite(EditSiteActivity edit, int hour, int minute) {
		Host.click(edit, R.id.tv_site_time);
		// The time field opens an AlertDialog whose hour and min NumberPickers are set directly
		// rather than scrolled.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) picker.findViewById(R.id.hour)).setValue(hour);
		((NumberPicker) picker.findViewById(R.id.min)).setValue(minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work queued by the positive button before the save click reads the
		// chosen time.
		shadowOf(Looper.getMainLooper()).idle();
		Host.click(edit, R.id.head_right);
		Host.waitFor(edit::isFinishing);
		assertEquals(edit.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lineManageListsLinesAndOpensTheirSites() {
		// Two named lines plus a site on the workStatus 2 line. The tab shows the workStatus 2
		// line's name in tv_off_site and the workStatus 1 line's name in tv_to_site, as the checks
		// below expect.
		line("1", "东线");
		line("2", "西线");
		site("2", "南门", "18:00");
		DriverMainActivity main = openTab(R.id.rb_thr);
		Host.waitFor(() -> Host.text(main, R.id.tv_off_site).equals("西线"));
		assertEquals("东线", Host.text(main, R.id.tv_to_site));

		Host.click(main, R.id.tv_off_site);
		RouteDetailActivity route = Host.next(main, RouteDetailActivity.class);
		Host.waitFor(() -> Host.text(route, R.id.tv_site_num).equals("1"));
		assertEquals("西线", Host.text(route, R.id.head_title));
		// For a named line rl_name is expected hidden; the next test expects it shown for a line
		// with no name.
		assertEquals(View.GONE, route.findViewById(R.id.rl_name).getVisibility());
		assertEquals("南门", rowText((ListView) route.findViewById(R.id.lv_route), 0, R.id.tv_site_name));
	}

	@Test
	public void aLineWithNoNameIsNamedInItsRouteScreen() {
		// Creating the site first makes the workStatus 1 line without a name, so the wait keys on
		// the named workStatus 2 line instead.
		site("1", "北门", "07:00");
		line("2", "西线");
		DriverMainActivity main = openTab(R.id.rb_thr);
		Host.waitFor(() -> Host.text(main, R.id.tv_off_site).equals("西线"));
		Host.click(main, R.id.tv_to_site);
		RouteDetailActivity route = Host.next(main, RouteDetailActivity.class);
		Host.waitFor(() -> Host.text(route, R.id.tv_site_num).equals("1"));
		assertEquals(View.VISIBLE, route.findViewById(R.id.rl_name).getVisibility());

		// Saving with no name typed must give the first toast. The second save, with a name, must
		// succeed and hide the name row.
		Host.click(route, R.id.btn_save);
		assertEquals("请添加线路名称", ShadowToast.getTextOfLatestToast());
		Host.type(route, R.id.et_line_name, "北线");
		Host.click(route, R.id.btn_save);
		Host.waitForToast(route.getString(R.string.save_success));
		assertEquals(View.GONE, route.findViewById(R.id.rl_name).getVisibility());
		// Confirms the new name reached the server, not only the screen.
		assertTrue(Host.call(HttpConstant.driverFindLineList, "userId", driver.userId).toString().contains("北线"));
	}

	@Test
	public void sitesAreAddedEditedAndDeleted() {
		String lineId = line("1", "东线");
		DriverMainActivity main = openTab(R.id.rb_thr);
		Host.waitFor(() -> Host.text(main, R.id.tv_to_site).equals("东线"));
		Host.click(main, R.id.tv_to_site);
		RouteDetailActivity route = Host.next(main, RouteDetailActivity.class);
		ListView sites = (ListView) route.findViewById(R.id.lv_route);

		Host.click(route, R.id.head_img_right);
		// The request is peeked rather than taken, leaving it in place for Host.next. It is kept
		// so the edit screen's result can be handed back to the route screen by hand later.
		Intent add = shadowOf(route).peekNextStartedActivityForResult().intent;
		EditSiteActivity edit = Host.next(route, EditSiteActivity.class);
		// Each save with a field still empty must give that field's toast and keep the screen
		// open. The order checked is name, then address, then time.
		Host.click(edit, R.id.head_right);
		assertEquals("请输入站点名称", ShadowToast.getTextOfLatestToast());
		Host.type(edit, R.id.et_site_name, "东门");
		Host.click(edit, R.id.head_right);
		assertEquals("请输入站点地址", ShadowToast.getTextOfLatestToast());
		Host.type(edit, R.id.et_site_address, "东大街8号");
		Host.click(edit, R.id.head_right);
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		saveSite(edit, 7, 5);
		// Hour 7 and minute 5 show zero-padded as 07:05.
		assertEquals("07:05", Host.text(edit, R.id.tv_site_time));
		// Robolectric does not deliver activity results between screens itself. The request intent
		// and result code are passed to the route screen, whose list is then expected to hold the
		// new site.
		shadowOf(route).receiveResult(add, shadowOf(edit).getResultCode(), null);
		Host.waitFor(() -> sites.getAdapter().getCount() == 1);
		assertEquals("东门", rowText(sites, 0, R.id.tv_site_name));
		assertEquals("07:05", rowText(sites, 0, R.id.tv_time));
		assertEquals("1", Host.text(route, R.id.tv_site_num));

		// Clicking an existing row opens the same edit screen filled with that site's values.
		clickRow(sites, 0);
		EditSiteActivity change = Host.next(route, EditSiteActivity.class);
		assertEquals("东门", Host.text(change, R.id.et_site_name));
		Host.type(change, R.id.et_site_name, "东门外");
		saveSite(change, 8, 30);
		assertTrue(Host.call(HttpConstant.obtainLineSiteByLine, "lineId", lineId).toString().contains("东门外"));

		// Cancelling the long-press dialog must leave the site on the server; confirming must then
		// delete it and empty the list.
		longPress(sites, 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, Host.call(HttpConstant.obtainLineSiteByLine, "lineId", lineId).getAsJsonArray().size());
		longPress(sites, 0, DialogInterface.BUTTON_POSITIVE);
		Host.waitForToast(route.getString(R.string.del_success));
		Host.waitFor(() -> sites.getAdapter().getCount() == 0);
		assertEquals("0", Host.text(route, R.id.tv_site_num));
	}

	/**
	 * Calls the long-click listener directly and requires true, meaning the press was consumed. It
	 * then presses the chosen button of the dialog that opened and idles the main looper so that
	 * button's handler runs.
	 */
	private static void longPress(ListView list, int position, int button) {
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aSiteEditTheServerRefusesKeepsTheScreenWithItsReason() {
		String lineId = line("1", "东线");
		site("1", "东门", "07:00");
		DriverMainActivity main = openTab(R.id.rb_thr);
		Host.waitFor(() -> Host.text(main, R.id.tv_to_site).equals("东线"));
		Host.click(main, R.id.tv_to_site);
		RouteDetailActivity route = Host.next(main, RouteDetailActivity.class);
		ListView sites = (ListView) route.findViewById(R.id.lv_route);
		Host.waitFor(() -> sites.getAdapter().getCount() == 1);
		clickRow(sites, 0);
		EditSiteActivity edit = Host.next(route, EditSiteActivity.class);
		// The screen shows no site id, so the id is read from the server.
		String siteId = Host.call(HttpConstant.obtainLineSiteByLine, "lineId", lineId).getAsJsonArray().get(0)
				.getAsJsonObject().get("lineSiteId").getAsString();
		// The site is removed behind the open edit screen. The server's update then refuses it as
		// a missing site with status 100, and that message must appear as a toast while the screen
		// stays open.
		Host.call(HttpConstant.delLineSiteInfo, "lineSiteId", siteId);

		Host.click(edit, R.id.head_right);
		Host.waitForToast("站点不存在");
		assertFalse(edit.isFinishing());
	}

	@Test
	public void aDriverWithNoLineAddsASiteNamesTheLineAndSeesItsSites() {
		// The driver has no line at all, so the route screen opens from tv_off_site with nothing
		// loaded.
		DriverMainActivity main = openTab(R.id.rb_thr);
		Host.click(main, R.id.tv_off_site);
		RouteDetailActivity route = Host.next(main, RouteDetailActivity.class);
		addSite(route, "西门", 17, 45);
		// The query uses workStatus 2, so the site landed on an off-work line, which the server
		// creates when the driver has none.
		assertTrue(Host.call(HttpConstant.passengerStatus, "userId", driver.userId, "needDate",
				LocalDate.now().toString(), "workStatus", "2").toString().contains("西门"));

		// The line can be named now that the first site has created it on the server.
		Host.type(route, R.id.et_line_name, "西线");
		Host.click(route, R.id.btn_save);
		Host.waitForToast(route.getString(R.string.save_success));
		addSite(route, "西站", 18, 0);
		ListView sites = (ListView) route.findViewById(R.id.lv_route);
		// The second site goes to the same, now named, line, giving two rows.
		Host.waitFor(() -> sites.getAdapter().getCount() == 2);
		assertEquals("2", Host.text(route, R.id.tv_site_num));
	}

	/**
	 * Same add flow as in sitesAreAddedEditedAndDeleted, with the address built from the name and
	 * the result handed back by hand.
	 */
	private static void addSite(RouteDetailActivity route, String name, int hour, int minute) {
		Host.click(route, R.id.head_img_right);
		Intent add = shadowOf(route).peekNextStartedActivityForResult().intent;
		EditSiteActivity edit = Host.next(route, EditSiteActivity.class);
		Host.type(edit, R.id.et_site_name, name);
		Host.type(edit, R.id.et_site_address, name + "路2号");
		saveSite(edit, hour, minute);
		shadowOf(route).receiveResult(add, shadowOf(edit).getResultCode(), null);
	}

	@Test
	public void stopStatusCountsBookingsPerSiteAndDay() {
		LocalDate today = LocalDate.now();
		// first is the 1st of next month. On the last day of a month it is tomorrow, and the day
		// loop below runs once.
		LocalDate first = today.withDayOfMonth(1).plusMonths(1);
		site("1", "东门", "07:00");
		site("2", "西门", "18:00");
		// The id of the single workStatus 1 site, taken from the driver's stop list for today.
		String siteId = Host.call(HttpConstant.passengerStatus, "userId", driver.userId, "needDate",
				today.toString(), "workStatus", "1").getAsJsonArray().get(0).getAsJsonObject().get("lineSiteId")
				.getAsString();
		UserInfo a = follower("小李"), b = follower("小张");
		// The first passenger books every day from today through first, and the second only first.
		// Today's count at the site is therefore 1 and first's is 2.
		book(a, siteId, today, first);
		book(b, siteId, first, first);

		DriverMainActivity main = openTab(R.id.rb_one);
		Host.click(main, R.id.head_img);
		SiteLoctionActivity map = Host.next(main, SiteLoctionActivity.class);
		assertEquals(map.getString(R.string.site_loction), Host.text(map, R.id.head_title));
		// The site screen must inflate the map library's MapView in its layout.
		assertTrue(map.findViewById(R.id.mv_baidu) instanceof com.baidu.mapapi.map.MapView);
		Host.click(map, R.id.head_img_left);
		assertTrue(map.isFinishing());
		ListView toWork = (ListView) main.findViewById(R.id.lv_to_work);
		// A single site gives three adapter rows, with the site at position 1, so the site rows
		// sit between other rows.
		Host.waitFor(() -> toWork.getAdapter().getCount() == 3);
		// Today's label carries a prefix and a zero-padded month and day.
		assertEquals(String.format("今天%02d/%02d", today.getMonthValue(), today.getDayOfMonth()),
				Host.text(main, R.id.tv_mid));
		assertEquals("东门", rowText(toWork, 1, R.id.tv_site_name));
		assertEquals("1", rowText(toWork, 1, R.id.tv_num));

		// Counts adapter change notices so each next-day click can wait for its own reload instead
		// of a fixed delay.
		AtomicInteger loads = new AtomicInteger();
		toWork.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				loads.incrementAndGet();
			}
		});
		// One tv_right click per day from today up to first; each click waits for a reload before
		// the next.
		for (LocalDate day = today; day.isBefore(first); day = day.plusDays(1)) {
			int before = loads.get();
			Host.click(main, R.id.tv_right);
			Host.waitFor(() -> loads.get() > before);
		}
		// On a day that is not today the label has no prefix.
		assertEquals(String.format("%02d/01", first.getMonthValue()), Host.text(main, R.id.tv_mid));
		assertEquals("2", rowText(toWork, 1, R.id.tv_num));
		Host.click(main, R.id.tv_left);
		// last is the day before first, which is today only on a month's last day; the prefix is
		// expected only then.
		LocalDate last = first.minusDays(1);
		Host.waitFor(() -> Host.text(main, R.id.tv_mid).equals(String.format("%s%02d/%02d",
				last.equals(today) ? "今天" : "", last.getMonthValue(), last.getDayOfMonth())));

		// The detail lists passengers booked at the site on last. The first passenger's range
		// covers it and the second books only first, so one row.
		clickRow(toWork, 1);
		SiteDetailActivity detail = Host.next(main, SiteDetailActivity.class);
		ListView passengers = (ListView) detail.findViewById(R.id.lv_passenge);
		Host.waitFor(() -> passengers.getAdapter().getCount() == 1);
		assertEquals("小李", rowText(passengers, 0, R.id.tv_name));
		// The phone icon must start ACTION_CALL with the passenger's account as the tel: number.
		row(passengers, 0).findViewById(R.id.img_phone).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + a.account, call.getDataString());
		// The detail screen's right header icon also opens the site location screen.
		Host.click(detail, R.id.head_img_right);
		Host.next(detail, SiteLoctionActivity.class);

		// The off-work list shows the workStatus 2 site, which nobody booked, so its count is 0.
		main.findViewById(R.id.rb_off_work).performClick();
		ListView offWork = (ListView) main.findViewById(R.id.lv_off_work);
		Host.waitFor(() -> offWork.getAdapter().getCount() == 3);
		assertEquals(View.VISIBLE, offWork.getVisibility());
		assertEquals("西门", rowText(offWork, 1, R.id.tv_site_name));
		assertEquals("0", rowText(offWork, 1, R.id.tv_num));
	}

	@Test
	public void aPassengerWhosePhoneIsNoNumberIsNotDialled() {
		site("1", "东门", "07:00");
		String siteId = Host.call(HttpConstant.passengerStatus, "userId", driver.userId, "needDate",
				LocalDate.now().toString(), "workStatus", "1").getAsJsonArray().get(0).getAsJsonObject()
				.get("lineSiteId").getAsString();
		// Registered directly so the account can start with a letter. The app must then refuse to
		// dial it with a toast and start nothing.
		UserInfo passenger = new Gson().fromJson(Host.call(HttpConstant.registerUser, "userphone",
				"x" + Host.newPhone(), "userNickname", "小周", "password", "123456", "identity", "0"), UserInfo.class);
		book(passenger, siteId, LocalDate.now(), LocalDate.now());
		DriverMainActivity main = openTab(R.id.rb_one);
		ListView toWork = (ListView) main.findViewById(R.id.lv_to_work);
		Host.waitFor(() -> toWork.getAdapter().getCount() == 3);
		clickRow(toWork, 1);
		SiteDetailActivity detail = Host.next(main, SiteDetailActivity.class);
		ListView passengers = (ListView) detail.findViewById(R.id.lv_passenge);
		Host.waitFor(() -> passengers.getAdapter().getCount() == 1);

		row(passengers, 0).findViewById(R.id.img_phone).performClick();
		assertEquals("号码有误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/**
	 * Books one plan per day from from through to, inclusive. The server skips days already booked
	 * and refuses a range that ends before it starts.
	 */
	private static void book(UserInfo passenger, String siteId, LocalDate from, LocalDate to) {
		Host.call(HttpConstant.batchEditLineSiteInfo, "userId", passenger.userId, "lineSiteId", siteId,
				"lineSiteStartDate", from.toString(), "lineSiteEndDate", to.toString());
	}

	@Test
	public void theDriverAuthorizesAFollowerAsCommander() {
		line("1", "东线");
		UserInfo passenger = follower("小赵");
		DriverMainActivity main = openTab(R.id.rb_four);
		// The code tab shows the driver's own userId.
		assertEquals(driver.userId, Host.text(main, R.id.tv_code));
		Host.click(main, R.id.tv_authorized_commander);
		AuthorizeCommanderActivity authorize = Host.next(main, AuthorizeCommanderActivity.class);
		ListView followers = (ListView) authorize.findViewById(R.id.lv_authorize);
		Host.waitFor(() -> followers.getAdapter().getCount() == 1);
		assertEquals("小赵", rowText(followers, 0, R.id.tv_name));
		// Clicking a follower's row authorizes that passenger as commander.
		clickRow(followers, 0);
		Host.waitForToast("授权成功");

		// Saving the passenger as the stored user makes the next PassengerMainActivity load as
		// them. The commander entry must then appear, since the server now holds the
		// authorization.
		new LocalSaveUtils(RuntimeEnvironment.getApplication()).saveUserInfo(new Gson().toJson(passenger));
		PassengerMainActivity home = Robolectric.buildActivity(PassengerMainActivity.class).setup().get();
		Host.click(home, R.id.rb_four);
		Host.waitFor(() -> home.findViewById(R.id.tv_commander).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theDriverChatsOnHisOwnLine() {
		String lineId = line("1", "东线");
		UserInfo passenger = follower("小钱");
		// A passenger message sent straight to the line's id, before the chat tab loads.
		Host.call(HttpConstant.sendChat, "lineId", lineId, "identity", "0", "userId", passenger.userId,
				"content", "师傅早");
		DriverMainActivity main = openTab(R.id.rb_two);
		ListView chat = (ListView) main.findViewById(R.id.lv_chat);
		// One message gives three adapter rows, the message at position 1.
		Host.waitFor(() -> chat.getAdapter().getCount() == 3);
		assertEquals("师傅早", rowText(chat, 1, R.id.tv_you_say));

		Host.type(main, R.id.et_content, "马上到");
		Host.click(main, R.id.btn_send);
		Host.waitFor(() -> chat.getAdapter().getCount() == 4);
		// The sent message takes position 1 above the older one, and the input box is cleared.
		assertEquals("马上到", rowText(chat, 1, R.id.tv_me_say));
		assertEquals("", Host.text(main, R.id.et_content));
	}

	@Test
	public void theChatRoomScreenNothingStartsOpensEmptyAndCloses() {
		// Built with no extras, the room list must be empty and the back icon must close the
		// screen.
		ChooseChatRoomActivity rooms = Robolectric.buildActivity(ChooseChatRoomActivity.class).setup().get();
		assertEquals(rooms.getString(R.string.choose_chat_room), Host.text(rooms, R.id.head_title));
		assertEquals(0, ((ListView) rooms.findViewById(R.id.lv_chat_room)).getAdapter().getCount());
		Host.click(rooms, R.id.head_img_left);
		assertTrue(rooms.isFinishing());
	}

	@Test
	public void driverChatPagesToTheEnd() {
		String lineId = line("1", "东线");
		UserInfo passenger = follower("小孙");
		for (int i = 1; i <= 12; i++) {
			Host.call(HttpConstant.sendChat, "lineId", lineId, "identity", "0", "userId", passenger.userId,
					"content", "第" + i + "条");
		}
		DriverMainActivity main = openTab(R.id.rb_two);
		MyListView chat = (MyListView) main.findViewById(R.id.lv_chat);
		// One message gave three rows, so rows run two above the message count. Twelve rows means
		// ten messages are loaded, newest first, with the 12th message at position 1.
		Host.waitFor(() -> chat.getAdapter().getCount() == 12);
		assertEquals("第12条", rowText(chat, 1, R.id.tv_you_say));
		assertEquals("加载更多", Host.text(main, R.id.myListViewFootTv));

		Host.pullDown(chat);
		// After the pull, fourteen rows hold all twelve messages, the oldest at position 12, and
		// the footer says there are no more.
		Host.waitFor(() -> chat.getAdapter().getCount() == 14);
		assertEquals("第1条", rowText(chat, 12, R.id.tv_you_say));
		assertEquals("没有更多了", Host.text(main, R.id.myListViewFootTv));

		Host.type(main, R.id.et_content, "收到");
		Host.click(main, R.id.btn_send);
		Host.waitFor(() -> Host.text(main, R.id.et_content).isEmpty());
		Host.waitFor(() -> rowText(chat, 1, R.id.tv_me_say).equals("收到"));
		// Sending reloads only the first page: ten messages again (twelve rows), with the new one
		// at position 1.
		assertEquals(12, chat.getAdapter().getCount());
	}

}
