/*
 * Checks cold start under Robolectric. With the local server running, the test builds the launcher
 * activity named by the manifest and advances the main looper two seconds. The screen it hands off
 * to must be LoginActivity with its login button shown, and the launcher must be finishing.
 */
package com.zalvania;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalvania.banche.activity.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the stand-in server on this machine, then MyApplication and the manifest's launcher
 * activity. MyApplication prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensLoginWhenNoUserIsStored() throws Exception {
		Host.startServer();
		Application app = RuntimeEnvironment.getApplication();
		// The class comes from the manifest's launch intent, so the test follows whatever activity
		// is declared as launcher rather than a fixed class.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();

		// Robolectric's paused main looper runs no delayed posts by itself; this moves its clock
		// two seconds so work the launcher scheduled runs before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		Activity login = Host.next(welcome, LoginActivity.class);
		assertTrue(welcome.isFinishing());
		assertTrue(login.findViewById(com.zalvania.banche.R.id.btn_login).isShown());
	}
}
