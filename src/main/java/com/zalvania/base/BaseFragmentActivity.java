/*
 * Gives support-library fragment activities a shared lifecycle and shared helpers. onCreate
 * prepares Gson, a Handler that calls back into handleMessage, local storage and the stored user,
 * and it registers the activity on MyApplication's stack. Background code posts negative status
 * codes to handler, and handleMessage closes the progress dialog and shows a matching toast. Back
 * presses finish the activity and remove it from the stack.
 */
package com.zalvania.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.zalvania.banche.R;
import com.zalvania.entity.UserInfo;
import com.zalvania.util.LocalSaveUtils;

import java.util.Set;

/**
 * BaseFragmentActivity基类
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener, TagAliasCallback, Handler.Callback {

	/** 网络超时 */
	public static final int TIMEOUT = -1;

	/** 请求数据出错 */
	public static final int ERROR = -2;

	/** 无网络 */
	public static final int NONET = -3;

	/** Gson实例 */
	protected Gson gson;
	/** 向自己发送消息的对象 */
	protected Handler handler;

	/** 显示一个对话框 */
	private ProgressDialog progressDialog;

	/** 访问服务器出错 */
	public static final int DATAERROR = -4;

	/** 本地数据存储工具 */
	protected LocalSaveUtils localSaveUtils;
	/**
	 * Stored user read once in onCreate; it may be null, and saveUserInfo does not update it.
	 */
	protected UserInfo mUserInfo;

	/** app本身 */
	protected MyApplication myApplication;

	/**
	 * Order matters. Helpers and mUserInfo are ready before initComponent, initData and
	 * registerListener run, and the activity is pushed onto the application stack first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
		handler = new Handler(this);
		// 获取app本身
		myApplication = (MyApplication) getApplication();
		// 将activity入栈
		myApplication.pushActivity(this);

		if (localSaveUtils == null) {
			localSaveUtils = new LocalSaveUtils(getApplicationContext());
		}

		// getUserInfo may call unLogin here, before initComponent has set any layout.
		mUserInfo = getUserInfo();

		// 初始化组件
		initComponent();

		// 初始化数据
		initData();
		// 注册监听器
		registerListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 初始化当前界面
	 */
	abstract protected void initComponent();

	/**
	 * 初始化数据
	 */
	abstract protected void initData();

	/**
	 * 注册监听器
	 */
	abstract protected void registerListener();

	@Override
	public abstract void onClick(View v);

	/**
	 * 显示一个圆形进度条
	 * 
	 * @param msg
	 *            the message to display showing
	 */
	protected void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		// Set after show() so the custom layout replaces the dialog's default content on every
		// call; txt_message gets the text only if it is present.
		progressDialog.getWindow().setContentView(R.layout.progress_dialog);
		try {
			TextView msgTV = progressDialog
					.findViewById(R.id.txt_message);
			if (msgTV != null)
				msgTV.setText(msg);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消或隐藏圆形进度条
	 */
	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				// Dismissing a dialog whose window has been detached, for example after the
				// activity is destroyed, throws IllegalArgumentException; the exception is only
				// logged.
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared by both toast helpers, so new text replaces what is showing; gravity is centered only
	 * if showCenterToast is the first to create it.
	 */
	private Toast mToast;

	/**
	 * 显示Toast Toast在底部
	 * 
	 * @param text
	 *            the message to be displayed
	 */
	protected void showToast(String text) {

		if (mToast == null) {
			// Duration.SHORT, 一般时间长度
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	/**
	 * 显示Toast Toast在中部
	 * 
	 * @param text
	 *            the message to be displayed
	 */
	protected void showCenterToast(String text) {

		if (mToast == null) {
			// Duration.SHORT, 一般时间长度
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	/**
	 * 获取用户信息
	 */
	protected UserInfo getUserInfo() {

		UserInfo userInfo = localSaveUtils.getUserInfo(gson);
		if (userInfo == null) {
			// unLogin is empty here unless a subclass overrides it; the null result still reaches
			// the caller.
			unLogin();
		}

		return userInfo;
	}

	/**
	 * 检查用户是否已登录
	 * 
	 * @return
	 */
	protected boolean checkUserIsLogin() {
		// Reads storage afresh, so it sees saves made after onCreate, and never calls unLogin.
		UserInfo userInfo = localSaveUtils.getUserInfo(gson);
		return userInfo != null;
	}

	/**
	 * 当用户未登录时做出的反映
	 */
	public void unLogin() {

	}

	/**
	 * 保存用户信息
	 * 
	 * @param userInfoStr
	 */
	protected void saveUserInfo(String userInfoStr) {
		localSaveUtils.saveUserInfo(userInfoStr);
	}

	@Override
	public boolean handleMessage(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case TIMEOUT:
			showToast("网络超时");
			break;
		case ERROR:
			// Null or blank text falls back to a generic toast. Otherwise the trimmed text is
			// compared but the untrimmed object is shown, and one fixed message is logged without
			// a toast.
			if (msg.obj == null || msg.obj.toString().trim().equals("")) {
				showToast("请求失败");
			} else {
				String mMsg = msg.obj.toString().trim();
				Log.e("mMsg", mMsg);
				if (!mMsg.equals("已是最新版本!")) {
					showToast((String) msg.obj);
				}
			}
			break;

		case NONET:
			showToast("当前没有网络");
			break;

		case DATAERROR:
			showToast("服务器返回数据格式异常！");
			break;
		// -6 has no named constant; its obj text is shown unchanged.
		case -6:
			showToast(msg.obj.toString());
			break;

		}

		// Returning false lets the Handler go on to its own handleMessage.
		return false;
	}

	/**
	 * 关闭Activity,并将此Activity从栈中清除
	 */
	protected void finishActivity() {
		// 删除list中指定的Activity
		myApplication.popActivity(this);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is skipped; finishActivity both finishes the activity and removes it
		// from the application stack.
		finishActivity();
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {

	}

}
