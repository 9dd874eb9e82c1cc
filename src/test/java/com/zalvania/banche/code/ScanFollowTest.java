/*
 * Follows a driver by scanning from the passenger home's third tab. The scanner is opened through
 * the header popup, and cancelling it must return RESULT_CANCELED. A second scanner is fed a blank
 * camera frame, then a generated QR frame holding the driver's userId. Its result is handed back
 * to the home screen, which must toast and list the driver's line.
 */
package com.zalvania.banche.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvania.Host;
import com.zalvania.banche.R;
import com.zalvania.banche.activity.PassengerMainActivity;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Following a driver by scanning his code from the care lines tab. */
@RunWith(RobolectricTestRunner.class)
public class ScanFollowTest {

	/**
	 * Size of both preview buffers. An NV21 frame is width*height luma bytes plus half that for
	 * chroma, so 640x480 takes 460800 bytes.
	 */
	private static final int WIDTH = 640, HEIGHT = 480;

	@Before
	public void setUp() {
		Host.startServer();
	}

	@Test
	public void aScannedDriverCodeFollowsHisLinesAndCancelClosesTheScanner() throws Exception {
		Host.logIn("0", "扫码乘客");
		UserInfo driver = Host.register("1", "司机");
		// The line must exist before the scan, since the server's follow adds only the driver's
		// current lines.
		Host.call(HttpConstant.insertDriverLineInfo, "userId", driver.userId, "workStatus", "2",
				"lineName", "九号线");
		PassengerMainActivity home = Robolectric.buildActivity(PassengerMainActivity.class).setup().get();
		Host.click(home, R.id.rb_thr);
		Host.waitFor(() -> home.findViewById(R.id.lv_route) != null);
		ListView lines = home.findViewById(R.id.lv_route);

		Intent asked = sweep(home);
		// Built by hand from the captured request, since Robolectric does not launch activities
		// that are started.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, asked).setup().get();
		Host.click(capture, R.id.btn_cancel_scan);
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());

		asked = sweep(home);
		capture = Robolectric.buildActivity(CaptureActivity.class, asked).setup().get();
		// An all-zero frame holds no code, so the scanner must stay open.
		shadowOf(capture.camera).invokePreviewCallback(new byte[WIDTH * HEIGHT * 3 / 2]);
		assertFalse(capture.isFinishing());
		shadowOf(capture.camera).invokePreviewCallback(frame(driver.userId));
		assertTrue(capture.isFinishing());
		Intent result = shadowOf(capture).getResultIntent();
		assertEquals(driver.userId, result.getStringExtra("result"));

		// The result goes to the home screen with its original request intent.
		shadowOf(home).receiveResult(asked, shadowOf(capture).getResultCode(), result);
		Host.waitForToast("已关注");
		Host.waitFor(() -> lines.getAdapter().getCount() == 1);
	}

	/**
	 * Opens the header popup, picks the scan item, and takes the scanner request off Robolectric's
	 * queue, so a second call sees the new request.
	 */
	private static Intent sweep(PassengerMainActivity home) {
		Host.click(home, R.id.head_img_right);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_sweep).performClick();
		Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), asked.getComponent().getClassName());
		return asked;
	}

	/** An NV21 preview frame showing the text as a QR code on white. */
	private static byte[] frame(String text) throws Exception {
		// A 300x300 matrix drawn at x offset 170 and y offset 90 is centred, since (640-300)/2 =
		// 170 and (480-300)/2 = 90.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
		// Luma is set to white (255) and chroma to neutral (128), so only the dark modules, set to
		// 0 below, stand out.
		Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 255);
		Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					nv21[(y + 90) * WIDTH + x + 170] = 0;
				}
			}
		}
		return nv21;
	}
}
