/*
 * BusServer: a stand-in for the app's bus-friend interface server (…/busfriendInterface/),
 * which can't be had here. It is written from the app's own calls (HttpConstant's paths, the
 * fields each caller sends and the entity classes it reads back): form posts in, JSON out
 * ({"status", "msg", "rows"}), all data held in memory and gone when the server stops.
 *
 * Run: java -cp <classes>:<gson.jar> server.BusServer [port]   (port 8099 by default)
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class BusServer {

	private static final String CONTEXT = "/busfriendInterface/";
	/** Nulls are written out, so a missing payload reads as "rows": null. */
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter SITE_TIME = DateTimeFormatter.ofPattern("HH:mm");
	/** What a call returns when its answer has no rows. */
	private static final Object NONE = new Object();

	/** A refusal the user should read: answered with status "100" and msg. */
	static class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Refusal(String msg) {
			super(msg);
		}
	}

	// Stored data. Field names are the ones the app parses (UserInfo, DriverLineInfo,
	// LineSiteInfo, ChatContentInfo); transient fields are kept here but not sent.
	static class User {
		String userId, account, password, userNickname, identity, company, address;
		String userLimit, remainSeatHint, lineId, registerTime;
	}

	static class Line {
		String lineId, lineName;
		Integer workStatus;
		transient String driverId;
	}

	static class Site {
		String lineSiteId, lineSiteName, lineSiteAddress, lineSiteTime;
		transient String lineId;
	}

	static class Plan {
		long lineSiteUserId;
		String userId, lineSiteId, lineSiteDate;
		int isnoSeat;
	}

	static class Chat {
		String userId, nickName, chatContent, userLogo, chatTime;
		transient String lineId;
	}

	record Feedback(String userId, String feedbackContent) {}

	// Reply shapes that are not stored as such (StopStatusInfo, PassengerInfo, PlanInfo, ChatInfo).
	record Stop(String lineSiteId, String siteName, String siteTime, String siteNum, String lat, String lng) {}

	record Passenger(String userId, String userName, String account) {}

	record PlanRow(Long lineSiteUserId, String userId, String lineId, String lineSiteId, String lineSiteName,
			String lineSiteDate, String lineSiteTime, String lineName, Integer workStatus, Integer isnoSeat) {}

	record ChatPage(String lineId, List<Chat> chatList) {}

	// Maps keep insertion order, which is id order.
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, Line> lines = new LinkedHashMap<>();
	private final Map<String, Site> sites = new LinkedHashMap<>();
	private final Map<String, Plan> plans = new LinkedHashMap<>();
	private final List<Chat> chats = new ArrayList<>();
	private final Map<String, Set<String>> follows = new HashMap<>(); // userId -> lineIds followed
	private final Map<String, String> commanders = new HashMap<>(); // passengerId -> driverId
	private final List<Feedback> feedback = new ArrayList<>();
	private long lastUser, lastLine, lastSite, lastPlan;
	private HttpServer http;

	public static BusServer start(int port) {
		BusServer server = new BusServer();
		try {
			server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.http.createContext(CONTEXT, server::handle);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		BusServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("http://127.0.0.1:" + server.port() + CONTEXT);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
		Map<String, String> p = new HashMap<>();
		readForm(ex.getRequestURI().getRawQuery(), p);
		readForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
		JsonObject reply = new JsonObject();
		int code = 200;
		try {
			synchronized (this) { // one lock for all data; the rows are turned to JSON under it too
				Object rows = call(path, p);
				reply.addProperty("status", "200");
				if (rows != NONE) {
					reply.add("rows", GSON.toJsonTree(rows));
				}
			}
		} catch (Refusal r) {
			reply.addProperty("status", "100");
			reply.addProperty("msg", r.getMessage());
		} catch (NoSuchElementException e) {
			code = 404;
			reply.addProperty("status", "404");
			reply.addProperty("msg", e.getMessage());
		} catch (RuntimeException e) {
			code = 500;
			reply.addProperty("status", "500");
			reply.addProperty("msg", e.toString());
		}
		byte[] out = GSON.toJson(reply).getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream body = ex.getResponseBody()) {
			body.write(out);
		}
	}

	/** Reads "a=1&b=2" into the map; an empty value counts as absent. */
	private static void readForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
			if (!value.isEmpty()) {
				into.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), value);
			}
		}
	}

	private Object call(String path, Map<String, String> p) {
		return switch (path) {
			case "user/loginWeb.htm" -> login(p);
			case "user/registerUser.htm" -> register(p);
			case "user/updateUserInfo.htm" -> updatePassword(p);
			case "user/deleteUserId.htm" -> deleteUser(p);
			case "linesite/driverFindLineList.htm" -> driverLines(p);
			case "linesite/insertDriverLineInfo.htm" -> nameLine(p);
			case "linesite/insertLineSiteInfo.htm" -> saveSite(p);
			case "linesite/delLineSiteInfo.htm" -> deleteSite(p);
			case "linesite/obtainLineSiteByLIine.htm" -> sitesOf(line(need(p, "lineId")).lineId);
			case "linesite/passengerStatus.htm" -> passengerStatus(p);
			case "linesite/lineSiteDetail.htm" -> siteDetail(p);
			case "user/addLineAttention.htm" -> follow(p);
			case "linesite/passengerFindLineList.htm" -> followedLines(p);
			case "user/delLineInfo.htm" -> unfollow(p);
			case "linesite/setDefaultLine.htm" -> setDefaultLine(p);
			case "user/batchEditLineSiteInfo.htm" -> addPlans(p);
			case "user/findLineSiteUserList.htm" -> planPage(p);
			case "user/editLineSiteInfo.htm" -> editPlan(p);
			case "linesite/chat.htm" -> chatPage(p);
			case "linesite/sendChat.htm" -> sendChat(p);
			case "linesite/findPassengerList.htm" -> followers(p);
			case "linesite/authorizedPassenger.htm" -> authorize(p);
			case "user/obtainDriverIdbyUserId.htm" -> commanderDriver(p);
			case "user/insertFeedbackInfo.htm" -> addFeedback(p);
			default -> throw new NoSuchElementException("no such call: " + path);
		};
	}

	// ---- users ----

	private Object login(Map<String, String> p) {
		String account = need(p, "account"), password = need(p, "password");
		for (User u : users.values()) {
			if (u.account.equals(account) && u.password.equals(password)) {
				return u;
			}
		}
		throw new Refusal("账号或密码错误");
	}

	private Object register(Map<String, String> p) {
		User u = new User();
		u.account = need(p, "userphone");
		u.userNickname = need(p, "userNickname");
		u.password = need(p, "password");
		u.identity = need(p, "identity");
		if (!u.identity.equals("0") && !u.identity.equals("1")) {
			throw new Refusal("身份应为 0（乘客）或 1（司机）");
		}
		for (User other : users.values()) {
			if (other.account.equals(u.account)) {
				throw new Refusal("该手机号已注册");
			}
		}
		u.company = p.get("company");
		u.address = p.get("addres");
		u.userLimit = p.getOrDefault("userLimit", "0");
		u.remainSeatHint = p.get("yuzuoHint");
		u.registerTime = LocalDateTime.now().format(STAMP);
		u.userId = String.valueOf(++lastUser);
		users.put(u.userId, u);
		return u;
	}

	private Object updatePassword(Map<String, String> p) {
		User u = user(need(p, "userId"));
		u.password = need(p, "newPassword");
		return NONE;
	}

	private Object deleteUser(Map<String, String> p) {
		User u = user(need(p, "userId"));
		users.remove(u.userId);
		follows.remove(u.userId);
		plans.values().removeIf(x -> x.userId.equals(u.userId));
		commanders.remove(u.userId);
		return NONE;
	}

	// ---- lines and sites ----

	private Object driverLines(Map<String, String> p) {
		User d = user(need(p, "userId"));
		return lines.values().stream().filter(l -> l.driverId.equals(d.userId))
				.sorted(Comparator.comparing(l -> l.workStatus)).toList();
	}

	private Object nameLine(Map<String, String> p) {
		User d = driver(need(p, "userId"));
		int workStatus = workStatus(p);
		String name = need(p, "lineName");
		Line l = driverLine(d.userId, workStatus);
		if (l == null) {
			l = newLine(d.userId, workStatus);
		}
		l.lineName = name;
		return l;
	}

	private Object saveSite(Map<String, String> p) {
		String id = need(p, "lineSiteId");
		if (!id.equals("0")) {
			Site s = site(id);
			s.lineSiteName = p.getOrDefault("lineSiteName", s.lineSiteName);
			s.lineSiteAddress = p.getOrDefault("lineSiteAddress", s.lineSiteAddress);
			s.lineSiteTime = p.containsKey("lineSiteTime") ? siteTime(p.get("lineSiteTime")) : s.lineSiteTime;
			return NONE;
		}
		Site s = new Site();
		s.lineSiteName = need(p, "lineSiteName");
		s.lineSiteAddress = need(p, "lineSiteAddress");
		s.lineSiteTime = siteTime(need(p, "lineSiteTime"));
		if (p.containsKey("lineId")) {
			s.lineId = line(p.get("lineId")).lineId;
		} else {
			User d = driver(need(p, "userId"));
			int workStatus = workStatus(p);
			Line l = driverLine(d.userId, workStatus);
			s.lineId = (l != null ? l : newLine(d.userId, workStatus)).lineId;
		}
		s.lineSiteId = String.valueOf(++lastSite);
		sites.put(s.lineSiteId, s);
		return NONE;
	}

	private Object deleteSite(Map<String, String> p) {
		Site s = site(need(p, "lineSiteId"));
		sites.remove(s.lineSiteId);
		plans.values().removeIf(x -> x.lineSiteId.equals(s.lineSiteId));
		return NONE;
	}

	private Object passengerStatus(Map<String, String> p) {
		User d = driver(need(p, "userId"));
		String day = date(need(p, "needDate"));
		Line l = driverLine(d.userId, workStatus(p));
		List<Stop> out = new ArrayList<>();
		if (l != null) {
			for (Site s : sitesOf(l.lineId)) {
				long n = plans.values().stream()
						.filter(x -> x.lineSiteId.equals(s.lineSiteId) && x.lineSiteDate.equals(day)).count();
				out.add(new Stop(s.lineSiteId, s.lineSiteName, s.lineSiteTime, String.valueOf(n), null, null));
			}
		}
		return out;
	}

	private Object siteDetail(Map<String, String> p) {
		Site s = site(need(p, "linesiteId"));
		String day = date(need(p, "needDate"));
		return plans.values().stream().filter(x -> x.lineSiteId.equals(s.lineSiteId) && x.lineSiteDate.equals(day))
				.map(x -> users.get(x.userId)).distinct()
				.map(u -> new Passenger(u.userId, u.userNickname, u.account)).toList();
	}

	// ---- following lines ----

	private Object follow(Map<String, String> p) {
		User d = users.get(need(p, "userId"));
		if (d == null || !d.identity.equals("1")) {
			throw new Refusal("没有该司机");
		}
		User u = user(need(p, "passengerId"));
		Set<String> followed = follows.computeIfAbsent(u.userId, k -> new LinkedHashSet<>());
		lines.values().stream().filter(l -> l.driverId.equals(d.userId)).forEach(l -> followed.add(l.lineId));
		return NONE;
	}

	private Object followedLines(Map<String, String> p) {
		User u = user(need(p, "userId"));
		return follows.getOrDefault(u.userId, Set.of()).stream().map(lines::get).toList();
	}

	private Object unfollow(Map<String, String> p) {
		User u = user(need(p, "userId"));
		Line l = line(need(p, "lineId"));
		follows.getOrDefault(u.userId, new LinkedHashSet<>()).remove(l.lineId);
		return NONE;
	}

	private Object setDefaultLine(Map<String, String> p) {
		Line l = line(need(p, "lineId"));
		user(need(p, "userId")).lineId = l.lineId;
		return NONE;
	}

	// ---- plans ----

	private Object addPlans(Map<String, String> p) {
		User u = user(need(p, "userId"));
		Site s = site(need(p, "lineSiteId"));
		LocalDate from = LocalDate.parse(date(need(p, "lineSiteStartDate")));
		LocalDate to = LocalDate.parse(date(need(p, "lineSiteEndDate")));
		if (to.isBefore(from)) {
			throw new Refusal("结束日期不能早于开始日期");
		}
		for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
			if (findPlan(u.userId, s.lineSiteId, d.toString()) == null) {
				Plan x = new Plan();
				x.lineSiteUserId = ++lastPlan;
				x.userId = u.userId;
				x.lineSiteId = s.lineSiteId;
				x.lineSiteDate = d.toString();
				plans.put(String.valueOf(x.lineSiteUserId), x);
			}
		}
		return NONE;
	}

	private Object planPage(Map<String, String> p) {
		User u = user(need(p, "userId"));
		List<PlanRow> all = new ArrayList<>();
		for (Plan x : plans.values()) {
			if (x.userId.equals(u.userId)) {
				Site s = sites.get(x.lineSiteId);
				Line l = lines.get(s.lineId);
				all.add(new PlanRow(x.lineSiteUserId, x.userId, l.lineId, s.lineSiteId, s.lineSiteName, x.lineSiteDate,
						x.lineSiteDate + " " + s.lineSiteTime + ":00", l.lineName, l.workStatus, x.isnoSeat));
			}
		}
		// lineSiteTime is date + time, so it orders by date and then by the site's time.
		all.sort(Comparator.comparing(PlanRow::lineSiteTime));
		return page(all, p);
	}

	private Object editPlan(Map<String, String> p) {
		Plan x = found(plans, need(p, "lineSiteUserId"), "计划不存在");
		String siteId = p.containsKey("lineSiteId") ? site(p.get("lineSiteId")).lineSiteId : x.lineSiteId;
		String day = p.containsKey("lineSiteDate") ? date(p.get("lineSiteDate")) : x.lineSiteDate;
		int seat = x.isnoSeat;
		if (p.containsKey("isnoSeat")) {
			String v = p.get("isnoSeat");
			if (!v.equals("0") && !v.equals("1")) {
				throw new Refusal("isnoSeat 应为 0 或 1");
			}
			seat = Integer.parseInt(v);
		}
		Plan same = findPlan(x.userId, siteId, day);
		if (same != null && same != x) {
			throw new Refusal("该站点这一天已有计划");
		}
		x.lineSiteId = siteId;
		x.lineSiteDate = day;
		x.isnoSeat = seat;
		return NONE;
	}

	// ---- chat ----

	private Object chatPage(Map<String, String> p) {
		User u = user(need(p, "userId"));
		Line l = chatLine(p, u);
		if (l == null) {
			return null;
		}
		List<Chat> all = new ArrayList<>(chats.stream().filter(c -> c.lineId.equals(l.lineId)).toList());
		Collections.reverse(all); // newest first
		return new ChatPage(l.lineId, page(all, p));
	}

	private Object sendChat(Map<String, String> p) {
		User u = user(need(p, "userId"));
		Line l = chatLine(p, u);
		if (l == null) {
			throw new Refusal("还没有线路");
		}
		Chat c = new Chat();
		c.lineId = l.lineId;
		c.userId = u.userId;
		c.nickName = u.userNickname;
		c.chatContent = need(p, "content");
		c.chatTime = LocalDateTime.now().format(STAMP);
		chats.add(c);
		return NONE;
	}

	/**
	 * The line a chat call means: the one named, or for lineId "0" (or none) the user's own line,
	 * a driver's to-work line (else his other one), a passenger's default line; null if none.
	 */
	private Line chatLine(Map<String, String> p, User u) {
		String id = p.getOrDefault("lineId", "0");
		if (!id.equals("0")) {
			return line(id);
		}
		if (p.getOrDefault("identity", u.identity).equals("1")) {
			Line l = driverLine(u.userId, 1);
			return l != null ? l : driverLine(u.userId, 2);
		}
		return u.lineId == null ? null : lines.get(u.lineId);
	}

	// ---- commanders and feedback ----

	private Object followers(Map<String, String> p) {
		User d = driver(need(p, "userId"));
		return users.values().stream().filter(u -> follows.getOrDefault(u.userId, Set.of()).stream()
				.anyMatch(id -> lines.get(id).driverId.equals(d.userId))).toList();
	}

	private Object authorize(Map<String, String> p) {
		User d = driver(need(p, "userId"));
		User u = user(need(p, "passengerId"));
		commanders.put(u.userId, d.userId);
		u.userLimit = "1";
		return NONE;
	}

	private Object commanderDriver(Map<String, String> p) {
		String driverId = commanders.get(user(need(p, "userId")).userId);
		return driverId == null ? null : Long.valueOf(driverId);
	}

	private Object addFeedback(Map<String, String> p) {
		User u = user(need(p, "userId"));
		feedback.add(new Feedback(u.userId, need(p, "feedbackContent")));
		return NONE;
	}

	// ---- lookups and checks ----

	private static String need(Map<String, String> p, String name) {
		String value = p.get(name);
		if (value == null) {
			throw new Refusal("缺少参数 " + name);
		}
		return value;
	}

	private static int workStatus(Map<String, String> p) {
		String v = need(p, "workStatus");
		if (!v.equals("1") && !v.equals("2")) {
			throw new Refusal("workStatus 应为 1（上班）或 2（下班）");
		}
		return Integer.parseInt(v);
	}

	/** Checks a "yyyy-MM-dd" date and returns it in that form. */
	private static String date(String value) {
		try {
			return LocalDate.parse(value).toString();
		} catch (DateTimeParseException e) {
			throw new Refusal("日期应为 yyyy-MM-dd：" + value);
		}
	}

	/** Checks an "HH:mm" site time and returns it in that form. */
	private static String siteTime(String value) {
		try {
			return LocalTime.parse(value, SITE_TIME).format(SITE_TIME);
		} catch (DateTimeParseException e) {
			throw new Refusal("时间应为 HH:mm：" + value);
		}
	}

	/** Page number from 1 and page size, both from the call's fields. */
	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int page, size;
		try {
			page = Integer.parseInt(need(p, "page"));
			size = Integer.parseInt(need(p, "size"));
		} catch (NumberFormatException e) {
			throw new Refusal("page 和 size 应为数字");
		}
		if (page < 1 || size < 1) {
			throw new Refusal("page 和 size 应从 1 起");
		}
		int from = (int) Math.min((long) (page - 1) * size, all.size());
		return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
	}

	/** The stored item under that id; none answers 100 with the given text. */
	private static <T> T found(Map<String, T> items, String id, String missing) {
		T item = items.get(id);
		if (item == null) {
			throw new Refusal(missing);
		}
		return item;
	}

	private User user(String id) {
		return found(users, id, "用户不存在");
	}

	private User driver(String id) {
		User u = users.get(id);
		if (u == null || !u.identity.equals("1")) {
			throw new Refusal("司机不存在");
		}
		return u;
	}

	private Line line(String id) {
		return found(lines, id, "线路不存在");
	}

	private Site site(String id) {
		return found(sites, id, "站点不存在");
	}

	/** The driver's line of that workStatus, or null. */
	private Line driverLine(String driverId, int workStatus) {
		return lines.values().stream().filter(l -> l.driverId.equals(driverId) && l.workStatus == workStatus)
				.findFirst().orElse(null);
	}

	private Line newLine(String driverId, int workStatus) {
		Line l = new Line();
		l.lineId = String.valueOf(++lastLine);
		l.workStatus = workStatus;
		l.driverId = driverId;
		lines.put(l.lineId, l);
		return l;
	}

	/** The line's sites by time. */
	private List<Site> sitesOf(String lineId) {
		return sites.values().stream().filter(s -> s.lineId.equals(lineId))
				.sorted(Comparator.comparing(s -> s.lineSiteTime)).toList();
	}

	private Plan findPlan(String userId, String siteId, String day) {
		return plans.values().stream().filter(x -> x.userId.equals(userId) && x.lineSiteId.equals(siteId)
				&& x.lineSiteDate.equals(day)).findFirst().orElse(null);
	}
}
