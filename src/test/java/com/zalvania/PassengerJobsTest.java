/*
 * Robolectric tests run the passenger's jobs through the app's screens against the local server.
 * Before each test a fresh passenger is logged in. Helpers build the server data straight through
 * Host.call: driverLine and line create a new driver with one line and its sites, follow makes the
 * passenger follow a driver, and plan books a site over a range of days. Each test then opens the
 * main screen with open(), which keeps its ActivityController in main. Tests can then pause and
 * stop that screen while a child screen is shown and resume it afterwards, which makes the lists
 * reload. Pick screens run through pick and result: the intent started for a result builds a real
 * ChooseSiteActivity, a row is tapped, and its result is handed back to the caller.
 */
package com.zalvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zalvania.banche.R;
import com.zalvania.banche.activity.PassengerMainActivity;
import com.zalvania.banche.activity.RouteDetailActivity;
import com.zalvania.banche.passenger.BatchSetActivity;
import com.zalvania.banche.passenger.ChooseSiteActivity;
import com.zalvania.banche.passenger.EditPlanActivity;
import com.zalvania.banche.passenger.IConmannderActivity;
import com.zalvania.entity.ChatContentInfo;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.util.LocalSaveUtils;
import com.zalvania.view.MyListView;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The passenger's jobs, run through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PassengerJobsTest {

	/**
	 * Each test gets a fresh passenger with a number from Host.newPhone, so plans and follows made
	 * by earlier tests never show up here.
	 */
	private UserInfo passenger;
	/**
	 * Set by every call to open(); the tests that leave for a child screen pause it and later
	 * restart it.
	 */
	private ActivityController<PassengerMainActivity> main;

	@Before
	public void setUp() {
		Host.startServer();
		passenger = Host.logIn("0", "乘客");
	}

	@Test
	public void followByCodeListsTheDriversLinesAndRefusesAnUnknownCode() {
		Line line = driverLine("一号线", "07:30");
		PassengerMainActivity home = open(R.id.rb_thr);

		// "999999" is expected to match no driver, so the server refuses it with a toast.
		search(home, "999999");
		Host.waitForToast("没有该司机");

		// The driver's userId is the search code, and a match follows that driver's lines.
		search(home, line.driverId);
		Host.waitForToast("已关注");
		ListView lines = home.findViewById(R.id.lv_route);
		Host.waitFor(() -> lines.getAdapter().getCount() == 1);
		assertEquals("一号线", rowText(lines, 0, R.id.tv_line_name));
		// driverLine creates lines with workStatus "1", which the row shows as "上班".
		assertEquals("上班", rowText(lines, 0, R.id.tv_on));
	}

	@Test
	public void aFollowedLineShowsItsSitesAndCanBeUnfollowed() {
		Line line = driverLine("二号线", "07:30", "07:45");
		follow(line);
		PassengerMainActivity home = open(R.id.rb_thr);
		ListView lines = home.findViewById(R.id.lv_route);
		Host.waitFor(() -> lines.getAdapter().getCount() == 1);

		tap(lines, 0);
		main.pause().stop();
		RouteDetailActivity detail = Host.next(home, RouteDetailActivity.class);
		ListView sites = detail.findViewById(R.id.lv_route);
		Host.waitFor(() -> sites.getAdapter().getCount() == 2);
		assertEquals("2", Host.text(detail, R.id.tv_site_num));
		// Sites are named "站" plus their time, so row 1, the second site, is "站07:45".
		assertEquals("站07:45", rowText(sites, 1, R.id.tv_site_name));

		Host.click(detail, R.id.btn_cancel);
		Host.waitForToast("已取消关注");
		assertTrue(detail.isFinishing());
		main.restart().start().resume();
		Host.waitFor(() -> lines.getAdapter().getCount() == 0);
	}

	@Test
	public void batchSetPlansEveryDateBetweenStartAndEnd() {
		Line line = driverLine("三号线", "08:00", "08:10");
		follow(line);
		BatchSetActivity batch = batchSet();

		pick(batch, R.id.tv_line_name, 0);
		assertEquals("三号线", Host.text(batch, R.id.tv_line_name));
		pick(batch, R.id.tv_site_name, 1);
		assertEquals("站08:10", Host.text(batch, R.id.tv_site_name));
		// Day 10 plus 3 stays inside any month, so the plans fall on days 10 to 13: four dates,
		// both ends included.
		LocalDate start = LocalDate.now().withDayOfMonth(10);
		date(batch, R.id.tv_start_date, start);
		date(batch, R.id.tv_end_date, start.plusDays(3));
		Host.click(batch, R.id.head_right);

		Host.waitForToast("保存成功");
		// The checks expect plans in date order: index 0 on the start date, index 3 on the end
		// date, at the second site.
		JsonArray plans = plans(passenger);
		assertEquals(4, plans.size());
		assertEquals(start.toString(), field(plans.get(0), "lineSiteDate"));
		assertEquals(start.plusDays(3).toString(), field(plans.get(3), "lineSiteDate"));
		assertEquals(line.sites[1], field(plans.get(3), "lineSiteId"));
	}

	@Test
	public void batchSetAsksForStartThenEndThenSiteAndShowsARefusal() {
		follow(driverLine("三号线", "08:00"));
		BatchSetActivity batch = batchSet();
		LocalDate day = LocalDate.now().withDayOfMonth(5);

		Host.click(batch, R.id.head_right);
		// The checks run in a fixed order, one toast per click: start date, then end date, then
		// site.
		assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());
		date(batch, R.id.tv_start_date, day);
		Host.click(batch, R.id.head_right);
		assertEquals("请选择终止时间", ShadowToast.getTextOfLatestToast());
		// The end date is one day before the start (day 4 against day 5); this is only refused
		// once a site is chosen.
		date(batch, R.id.tv_end_date, day.minusDays(1));
		Host.click(batch, R.id.head_right);
		assertEquals("请选择站点", ShadowToast.getTextOfLatestToast());

		// With no line chosen yet, tapping the site field opens the line chooser titled "选择线路";
		// picking row 0 there sets the line, and the second pick then chooses the site.
		assertEquals("选择线路", Host.text(pick(batch, R.id.tv_site_name, 0), R.id.head_title));
		pick(batch, R.id.tv_site_name, 0);
		Host.click(batch, R.id.head_right);
		// The date refusal comes after a request, so it is awaited, and afterwards no plan exists.
		Host.waitForToast("结束日期不能早于开始日期");
		assertEquals(0, plans(passenger).size());
	}

	@Test
	public void myPlansShowFlipSeatsPageAndReload() {
		// Workstatus "2" is shown as "（下）" and "1" as "（上）" on the plan rows.
		Line evening = line("2", "回程线", "17:30");
		Line work = driverLine("四号线", "07:50");
		LocalDate start = LocalDate.now().plusDays(1);
		// One evening plan plus twelve daily work plans make 13; the first page shows 12 of them,
		// and the list count adds 2 for the extra rows, so the first plan is at position 1.
		plan(evening.sites[0], start, start);
		plan(work.sites[0], start.plusDays(1), start.plusDays(12));
		PassengerMainActivity home = open(R.id.rb_one);
		MyListView list = home.findViewById(R.id.lv_my_plan);
		Host.waitFor(() -> list.getAdapter().getCount() == 12 + 2);

		assertEquals(String.format("%02d/%02d", start.getMonthValue(), start.getDayOfMonth()),
				rowText(list, 1, R.id.tv_date));
		assertEquals("（下）", rowText(list, 1, R.id.tv_on));
		assertEquals("回程线", rowText(list, 1, R.id.tv_line_name));
		assertEquals("站17:30", rowText(list, 1, R.id.tv_site_name));
		assertEquals("17:30", rowText(list, 1, R.id.tv_time));
		assertEquals(R.drawable.img_no, background(row(list, 1).findViewById(R.id.btn_no)));
		assertEquals("（上）", rowText(list, 2, R.id.tv_on));
		assertEquals("07:50", rowText(list, 2, R.id.tv_time));

		// The seat button flips isnoSeat to "1" on the server and its image to img_yes; a second
		// click sets both back.
		row(list, 1).findViewById(R.id.btn_no).performClick();
		Host.waitFor(() -> "1".equals(field(plans(passenger).get(0), "isnoSeat")));
		Host.waitFor(() -> background(row(list, 1).findViewById(R.id.btn_no)) == R.drawable.img_yes);
		row(list, 1).findViewById(R.id.btn_no).performClick();
		Host.waitFor(() -> background(row(list, 1).findViewById(R.id.btn_no)) == R.drawable.img_no);
		assertEquals("0", field(plans(passenger).get(0), "isnoSeat"));

		// The clickable footer is the parent of the footer text view.
		View foot = (View) list.findViewById(R.id.myListViewFootTv).getParent();
		foot.performClick();
		// Loading more brings in the thirteenth plan, after which the footer text says there is no
		// more.
		Host.waitFor(() -> list.getAdapter().getCount() == 13 + 2);
		assertEquals("没有更多了", Host.text(home, R.id.myListViewFootTv));
		tap(list, 1);
		main.pause().stop();
		Host.next(home, EditPlanActivity.class);
		// Coming back from the edit screen reloads only the first page of 12.
		main.restart().start().resume();
		Host.waitFor(() -> list.getAdapter().getCount() == 12 + 2);

		foot.performClick();
		Host.waitFor(() -> list.getAdapter().getCount() == 13 + 2);

		// Pulling down reloads the first page and restores the footer text "加载更多".
		Host.pullDown(list);
		Host.waitFor(() -> list.getAdapter().getCount() == 12 + 2);
		assertEquals("加载更多", Host.text(home, R.id.myListViewFootTv));
	}

	@Test
	public void noPlansSaysSoAndAnAnswerAfterTheTabWasLeftIsHarmless() {
		PassengerMainActivity home = open(R.id.rb_one);
		// With no plans, the toast says there is no data and the footer says there is no more.
		Host.waitForToast("没有数据");
		assertEquals("没有更多了", Host.text(home, R.id.myListViewFootTv));

		// The search goes out while the request threads are held, so its answer arrives only after
		// the steps switch to the setting tab; the test passes if handling that answer throws
		// nothing.
		Host.whileRequestsWait(() -> {
			PassengerMainActivity again = open(R.id.rb_thr);
			search(again, "999999");
			Host.click(again, R.id.rb_four);
			idle();
		});
	}

	@Test
	public void editPlanChangesSiteDateAndSeat() {
		Line line = driverLine("五号线", "08:00", "08:20");
		LocalDate day = LocalDate.now().plusDays(2);
		follow(line);
		// A second followed line gives the line chooser a row 1 to switch to.
		follow(driverLine("十号线", "09:00"));
		plan(line.sites[0], day, day);
		PassengerMainActivity home = open(R.id.rb_one);
		MyListView list = home.findViewById(R.id.lv_my_plan);
		Host.waitFor(() -> list.getAdapter().getCount() == 1 + 2);

		tap(list, 1);
		EditPlanActivity edit = Host.next(home, EditPlanActivity.class);
		assertEquals("五号线", Host.text(edit, R.id.tv_line_name));
		assertEquals("站08:00", Host.text(edit, R.id.tv_site_name));
		assertEquals(day.toString(), Host.text(edit, R.id.tv_ride_date));
		assertEquals("否", Host.text(edit, R.id.tv_no));
		// An unset seat reads "否" in grey; after the checkbox it reads "是" in green.
		assertEquals(edit.getColor(R.color.word_grey), ((TextView) edit.findViewById(R.id.tv_no)).getCurrentTextColor());

		pick(edit, R.id.rl_site, 0);
		// Choosing a different line clears the chosen site, so saving now prompts for a site.
		assertEquals("选择线路", Host.text(pick(edit, R.id.rl_line_name, 1), R.id.head_title));
		assertEquals("", Host.text(edit, R.id.tv_site_name));
		Host.click(edit, R.id.head_right);
		assertEquals("请选择站点", ShadowToast.getTextOfLatestToast());
		pick(edit, R.id.rl_line_name, 0);
		pick(edit, R.id.rl_site, 1);
		assertEquals("站08:20", Host.text(edit, R.id.tv_site_name));
		LocalDate other = day.plusDays(5);
		date(edit, R.id.rl_date, other);
		assertEquals(other.toString(), Host.text(edit, R.id.tv_ride_date));
		Host.click(edit, R.id.checkbox);
		assertEquals("是", Host.text(edit, R.id.tv_no));
		assertEquals(edit.getColor(R.color.word_green), ((TextView) edit.findViewById(R.id.tv_no)).getCurrentTextColor());
		Host.click(edit, R.id.head_right);

		Host.waitForToast("保存成功");
		assertTrue(edit.isFinishing());
		JsonElement plan = plans(passenger).get(0);
		// The saved plan carries the second site, the date five days later, and seat "1".
		assertEquals(line.sites[1], field(plan, "lineSiteId"));
		assertEquals(other.toString(), field(plan, "lineSiteDate"));
		assertEquals("1", field(plan, "isnoSeat"));
	}

	@Test
	public void defaultLineIsSetFromTheFollowedLines() {
		Line line = driverLine("六号线", "08:00");
		follow(line);
		PassengerMainActivity home = open(R.id.rb_four);
		Host.click(home, R.id.tv_default_line);
		ChooseSiteActivity choose = Host.next(home, ChooseSiteActivity.class);
		assertEquals("设置默认线路", Host.text(choose, R.id.head_title));
		ListView lines = choose.findViewById(R.id.lv_site);
		Host.waitFor(() -> lines.getAdapter().getCount() == 1);

		tap(lines, 0);
		Host.waitForToast("设置成功");
		assertTrue(choose.isFinishing());
		// The login answer's rows hold the user, so its lineId shows what the server stored as the
		// default line.
		JsonElement user = Host.call(HttpConstant.login, "account", passenger.account, "password", "123456");
		assertEquals(line.id, field(user, "lineId"));
		// The default line is also written to the locally stored user.
		assertEquals(line.id, new LocalSaveUtils(RuntimeEnvironment.getApplication()).getUserInfo(new Gson()).lineId);
	}

	@Test
	public void chatLoadsAPickedLineSendsAndPagesBack() {
		Line line = driverLine("七号线", "08:00");
		follow(line);
		// Twelve messages are sent as the driver before the screen opens, so the first page of 10
		// leaves 2 older ones to page back to.
		for (int i = 1; i <= 12; i++) {
			Host.call(HttpConstant.sendChat, "lineId", line.id, "identity", "1", "userId", line.driverId,
					"content", "msg" + i);
		}
		PassengerMainActivity home = open(R.id.rb_two);
		View more = home.findViewById(R.id.head_img);
		assertEquals(R.drawable.btn_more, background(more));
		more.performClick();
		Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
		ChooseSiteActivity choose = Robolectric.buildActivity(ChooseSiteActivity.class, asked).setup().get();
		assertEquals("选择聊天室", Host.text(choose, R.id.head_title));
		// Row 0 is the one followed line, which becomes the chat room.
		result(home, asked, choose, 0);

		MyListView chat = home.findViewById(R.id.lv_chat);
		Host.waitFor(() -> chat.getAdapter().getCount() == 10 + 2);
		// The newest message is at the top, at position 1, after the extra first row.
		assertEquals("msg12", rowText(chat, 1, R.id.tv_you_say));

		EditText box = home.findViewById(R.id.et_content);
		// The blank text is sent first; the wait after it only covers the real message, which
		// clears the box once sent.
		box.setText("  ");
		Host.click(home, R.id.btn_send);
		box.setText("你好");
		Host.click(home, R.id.btn_send);
		Host.waitFor(() -> box.getText().length() == 0);
		Host.waitFor(() -> "你好".equals(rowText(chat, 1, R.id.tv_me_say)));

		Host.pullDown(chat);
		// Pulling down here pages back to older messages: 12 sent plus the passenger's own make
		// 13, and the oldest, msg1, is last.
		Host.waitFor(() -> chat.getAdapter().getCount() == 13 + 2);
		assertEquals("msg1", ((ChatContentInfo) chat.getItemAtPosition(13)).chatContent);
		assertEquals("没有更多了", Host.text(home, R.id.myListViewFootTv));

		pick(home, R.id.head_img, 0);
		// Picking the room again reloads only the first page of 10.
		Host.waitFor(() -> chat.getAdapter().getCount() == 10 + 2);
	}

	@Test
	public void anAuthorizedPassengerSeesHisDriversStops() {
		Line line = driverLine("八号线", "07:00", "07:20");
		follow(line);
		plan(line.sites[1], LocalDate.now(), LocalDate.now());
		// The driver authorizes this passenger, and the commander entry appears only after the
		// server reports that.
		Host.call(HttpConstant.authorizedPassenger, "userId", line.driverId, "passengerId", passenger.userId);
		PassengerMainActivity home = open(R.id.rb_four);
		View commander = home.findViewById(R.id.tv_commander);
		Host.waitFor(commander::isShown);

		commander.performClick();
		IConmannderActivity stops = Host.next(home, IConmannderActivity.class);
		ListView toWork = stops.findViewById(R.id.lv_to_work);
		// Two sites plus 2 extra rows; the passenger's one plan at the second site makes that
		// row's count 1 and the first site's 0.
		Host.waitFor(() -> toWork.getAdapter().getCount() == 2 + 2);
		assertEquals("站07:20", rowText(toWork, 2, R.id.tv_site_name));
		assertEquals("1", rowText(toWork, 2, R.id.tv_num));
		assertEquals("0", rowText(toWork, 1, R.id.tv_num));

		Host.click(stops, R.id.head_left);
		assertTrue(stops.isFinishing());
	}

	// ---- helpers ----

	private record Line(String driverId, String id, String[] sites) {}

	private static Line driverLine(String name, String... times) {
		return line("1", name, times);
	}

	/** A driver with a line of that workStatus whose sites, named "站" + time, are at the given times. */
	private static Line line(String workStatus, String name, String... times) {
		// Every line gets its own new driver, so following a line's driverId follows only that
		// line.
		UserInfo driver = Host.register("1", "司机");
		String lineId = field(Host.call(HttpConstant.insertDriverLineInfo, "userId", driver.userId,
				"workStatus", workStatus, "lineName", name), "lineId");
		for (String time : times) {
			// Sites are inserted one per time, in the order given; their ids are then read back
			// from the server's list, in the order it returns them.
			Host.call(HttpConstant.insertLineSiteInfo, "lineId", lineId, "lineSiteId", "0",
					"lineSiteName", "站" + time, "lineSiteAddress", "路" + time, "lineSiteTime", time);
		}
		JsonArray sites = Host.call(HttpConstant.obtainLineSiteByLine, "lineId", lineId).getAsJsonArray();
		String[] ids = new String[sites.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = field(sites.get(i), "lineSiteId");
		}
		return new Line(driver.userId, lineId, ids);
	}

	private void follow(Line line) {
		// Following is keyed by the driver's userId, just as the search by code is.
		Host.call(HttpConstant.addLineAttention, "userId", line.driverId, "passengerId", passenger.userId);
	}

	private void plan(String site, LocalDate from, LocalDate to) {
		// The server books the site on every day from from to to, both ends included, as the batch
		// test shows with four plans.
		Host.call(HttpConstant.batchEditLineSiteInfo, "userId", passenger.userId, "lineSiteId", site,
				"lineSiteStartDate", from.toString(), "lineSiteEndDate", to.toString());
	}

	private static JsonArray plans(UserInfo user) {
		// Size 100 covers every plan these tests create, so all of them come back on page 1.
		return Host.call(HttpConstant.findLineSiteUserList, "page", "1", "size", "100", "userId",
				user.userId).getAsJsonArray();
	}

	private static String field(JsonElement row, String name) {
		JsonElement value = row.getAsJsonObject().get(name);
		// An absent field and a JSON null both come back as null.
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	/** The passenger's main screen on the given tab. */
	private PassengerMainActivity open(int tab) {
		// setup() runs create, start and resume; keeping the controller allows the later pause and
		// restart.
		main = Robolectric.buildActivity(PassengerMainActivity.class).setup();
		PassengerMainActivity home = main.get();
		// The first tab is shown by default, so clicking it is skipped.
		if (tab != R.id.rb_one) {
			Host.click(home, tab);
		}
		idle();
		return home;
	}

	private BatchSetActivity batchSet() {
		PassengerMainActivity home = open(R.id.rb_one);
		Host.click(home, R.id.head_right);
		return Host.next(home, BatchSetActivity.class);
	}

	private void search(PassengerMainActivity home, String code) {
		Host.click(home, R.id.head_img_right);
		// The search box lives in the latest popup window; a search must close that popup.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) pop.getContentView().findViewById(R.id.et_search)).setText(code);
		pop.getContentView().findViewById(R.id.btn_search).performClick();
		assertFalse(pop.isShowing());
	}

	/** Opens a ChooseSiteActivity from the field, taps its row and hands the result back. */
	private static ChooseSiteActivity pick(Activity from, int field, int row) {
		Host.click(from, field);
		// The chooser is built from the exact intent the field started for a result, so it sees
		// the same extras the app sent.
		Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
		ChooseSiteActivity choose = Robolectric.buildActivity(ChooseSiteActivity.class, asked).setup().get();
		result(from, asked, choose, row);
		return choose;
	}

	private static void result(Activity from, Intent asked, ChooseSiteActivity choose, int row) {
		ListView list = choose.findViewById(R.id.lv_site);
		// The chooser may load its rows from the server, so the test waits until the wanted row
		// exists.
		Host.waitFor(() -> list.getAdapter().getCount() > row);
		tap(list, row);
		assertTrue(choose.isFinishing());
		// The chooser's result code and intent are delivered to the caller, and the looper then
		// runs the caller's handling of them.
		shadowOf(from).receiveResult(asked, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		idle();
	}

	/** Opens the date picker from the field and confirms the given date. */
	private static void date(Activity from, int field, LocalDate day) {
		Host.click(from, field);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) dialog.findViewById(R.id.year)).setValue(day.getYear());
		((NumberPicker) dialog.findViewById(R.id.month)).setValue(day.getMonthValue());
		((NumberPicker) dialog.findViewById(R.id.day)).setValue(day.getDayOfMonth());
		// The month picker takes values 1 to 12, as LocalDate gives them, and the dialog closes
		// once confirmed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> !dialog.isShowing());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(ListView list, int position) {
		// Idling first lays out recent adapter changes; the child index is offset by the first
		// visible position, so a row scrolled out of view comes back null.
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** A tap on a row: its own click listener if it has one, else the list's item click. */
	private static void tap(ListView list, int position) {
		View row = row(list, position);
		// Rows that carry their own listener take the click themselves; otherwise the list's item
		// click gets the row's position and id.
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		}
	}

	private static int background(View view) {
		// Compares drawables by the resource id they were created from, such as R.drawable.img_no.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

}
