package com.zalvania;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.HttpRequest;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.util.LocalSaveUtils;

import server.BusServer;

/**
 * Test helpers: the stand-in server on this machine, waiting for the app's requests, and the
 * screens that the app starts.
 */
public final class Host {

	private static BusServer server;
	/**
	 * Static like the server, so users registered by earlier tests stay on it. Counting keeps
	 * every new number unique for the JVM.
	 */
	private static final AtomicInteger PHONES = new AtomicInteger();

	/** Starts the stand-in server once and points the app at it, before HttpConstant loads. */
	public static synchronized void startServer() {
		if (server == null) {
			// Port 0 leaves the choice of port to the server; the real one is read back from
			// server.port().
			server = BusServer.start(0);
			System.setProperty("banche.interface", "http://127.0.0.1:" + server.port()
					+ "/busfriendInterface/");
		}
	}

	/**
	 * Calls the server through the app's own HttpRequest with name/value pairs and returns the
	 * answer's rows; a refusal fails the test.
	 */
	public static JsonElement call(String url, String... fields) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Fields come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 2) {
			params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		try {
			JsonObject answer = new Gson().fromJson(HttpRequest.doPost(url, params), JsonObject.class);
			// The status is compared as the string "200". Anything else fails with the whole
			// answer in the message.
			if (!"200".equals(answer.get("status").getAsString())) {
				fail(url + ": " + answer);
			}
			// Null when the answer has no "rows" member.
			return answer.get("rows");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a user (identity "0" passenger, "1" driver) with password "123456". */
	public static UserInfo register(String identity, String nickname) {
		JsonElement rows = call(HttpConstant.registerUser, "userphone", newPhone(), "userNickname",
				nickname, "password", "123456", "identity", identity);
		return new Gson().fromJson(rows, UserInfo.class);
	}

	/** Registers a user and stores it as LoginActivity does, so the app starts logged in. */
	public static UserInfo logIn(String identity, String nickname) {
		UserInfo user = register(identity, nickname);
		new LocalSaveUtils(RuntimeEnvironment.getApplication()).saveUserInfo(new Gson().toJson(user));
		return user;
	}

	/** A mobile number that no other test has registered. */
	public static String newPhone() {
		// The first call gives "13900000001": "139" plus eight padded digits, 11 in all.
		return String.format("139%08d", PHONES.incrementAndGet());
	}

	/** Runs the main looper until the condition holds; the app's answers come from a pool thread. */
	public static void waitFor(BooleanSupplier condition) {
		// A ten-second deadline on the wall clock. idle() runs only what is due now and never
		// advances looper time, so delayed posts need idleFor.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// Gives the pool thread time to finish the request and post its answer.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/**
	 * Runs the steps while the app's four request threads are held, then lets the requests go
	 * and runs the main looper once every one of them has been answered.
	 */
	public static void whileRequestsWait(Runnable steps) {
		// Five parties: four pool tasks plus this thread. This only works if ThreadPoolUtils runs
		// exactly four threads. With fewer, the barrier never trips and meet fails after ten
		// seconds; with more, a request could run before it is released.
		CyclicBarrier held = new CyclicBarrier(5);
		CyclicBarrier answered = new CyclicBarrier(5);
		for (int i = 0; i < 4; i++) {
			ThreadPoolUtils.execute(() -> meet(held));
		}
		steps.run();
		meet(held);
		// These tasks queue behind any requests the steps made. When they meet, every earlier
		// request has finished and posted its answer, so the idle below delivers them all.
		for (int i = 0; i < 4; i++) {
			ThreadPoolUtils.execute(() -> meet(answered));
		}
		meet(answered);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void meet(CyclicBarrier barrier) {
		try {
			// A timeout or a broken barrier becomes a test failure rather than a hang.
			barrier.await(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for a toast with that text. */
	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Starts the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Taking the intent consumes it, so the next call sees the activity started after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + ", got " + intent);
		}
		// Built with the very intent, so its extras reach the new screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** A finger drawn down the list from its top, as the touch events come. */
	public static void pullDown(ListView list) {
		long now = SystemClock.uptimeMillis();
		// The touch goes down at y 10, moves in 15 steps from 110 to 1510, and lifts at 1510: a
		// 1500-pixel drag. Event times rise with y so the gesture reads as a slow pull.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 110; y <= 1510; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_UP, 10, 1510, 0));
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}
}
