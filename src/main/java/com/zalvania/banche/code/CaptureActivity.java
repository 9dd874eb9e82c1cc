/*
 * Scans for a QR code with the legacy Camera API and returns the decoded text to the calling
 * activity. Two callbacks can start the preview: onResume after opening the camera, and
 * surfaceCreated once the surface exists, because either may come first. Every frame goes through
 * one shared QRCodeReader. The hasResult flag stops work on frames that still arrive after a
 * result has been set.
 */
package com.zalvania.banche.code;

import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;

/**
 * 扫描二维码。
 * The camera is opened in onResume and released in onPause. Each preview frame (NV21) is decoded
 * as a QR code; the first text found is returned with RESULT_OK in the "result" extra. Frames
 * that do not decode are skipped. The cancel button returns RESULT_CANCELED.
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback,
		SurfaceHolder.Callback {

	private SurfaceView surfaceView;
	private Button btn_cancel;

	/** 相机，onResume中打开，onPause中释放 */
	Camera camera;
	private QRCodeReader reader;
	/** 已识别出结果，不再处理后面的帧 */
	private boolean hasResult = false;

	@Override
	protected void initComponent() {
		setContentView(R.layout.camera);
		surfaceView = findViewById(R.id.preview_view);
		btn_cancel = findViewById(R.id.btn_cancel_scan);
	}

	@Override
	protected void initData() {
		reader = new QRCodeReader();
	}

	@Override
	protected void registerListener() {
		btn_cancel.setOnClickListener(this);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_scan:
			setResult(RESULT_CANCELED);
			finishActivity();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws a RuntimeException when the camera is busy or unavailable, and it
			// returns null when there is no back-facing camera. Both cases end with a toast and no
			// preview.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			showToast("无法打开相机");
			return;
		}
		camera.setPreviewCallback(this);
		startPreview(surfaceView.getHolder());
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared first so that no frame reaches a camera being released.
			// Setting camera to null keeps surfaceCreated from using it afterwards.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	/** 设置预览界面并开始预览 */
	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			// surface还没创建好时可能失败，surfaceCreated中会再次设置
			Log.e("CaptureActivity", "startPreview: " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (hasResult || data == null) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		// An NV21 frame starts with a Y plane of width×height bytes. For example, 640×480 needs at
		// least 307200 bytes, so shorter buffers are skipped.
		if (size == null || data.length < size.width * size.height) {
			return;
		}
		// Only the luminance plane is read, covering the whole frame, with no horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			Result result = reader.decode(bitmap);
			// The flag is set before finishing, so frames still queued return at once.
			hasResult = true;
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finishActivity();
		} catch (ReaderException e) {
			// 本帧没有识别出二维码，等待下一帧
		} finally {
			// The reader is reset after every attempt, success or failure, so no decoding state
			// carries over into the next frame.
			reader.reset();
		}
	}
}
