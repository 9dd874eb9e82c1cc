/*
 * Shows a dropdown popup with a scan entry, a text box and a search button, and reports the user's
 * choice through one PopCallback. The popup is built once in the constructor. ShowPopupWindow
 * anchors it below a view and dims the activity window to half alpha, and the dismiss listener
 * restores full alpha however the popup closes. Tapping scan sends the fixed string sweep, and the
 * search button sends the last text typed. A touch that reaches the popup's root view also
 * dismisses it.
 */
package com.zalvania.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.base.MyApplication;

public class MyPop {
	private PopupWindow mPopupWindow;
	private Activity activity;
	/**
	 * Stays null until the user types, so pressing search first passes null to the callback. After
	 * the box is cleared it holds an empty string.
	 */
	String mCode = null;   //输入的解码
	private PopCallback mPopCallback;

	WindowManager.LayoutParams lp;
	public MyPop(Activity activity, PopCallback popCallback) {
		this.activity = activity;
		this.mPopCallback = popCallback;
		initPopupWindow();
	}

	private void initPopupWindow() {
		// 加载视图
		View popView = View.inflate(activity, R.layout.my_pop, null);
		TextView tv_sweep = popView.findViewById(R.id.tv_sweep);   //调用启动扫描
		final EditText et_search = popView.findViewById(R.id.et_search);
		Button btn_search = popView.findViewById(R.id.btn_search);
		
		// The same attributes object is changed and written back both on show and on dismiss, so
		// the dismiss listener undoes exactly the dimming this popup applied.
		lp = activity.getWindow().getAttributes();

		// The width is half of MyApplication.sWidth and the height wraps the content. The final
		// true makes the popup focusable, so the text box can take keyboard input.
		mPopupWindow = new PopupWindow(popView, MyApplication.sWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {   //popupwindow取消时使用的监听
				lp.alpha = 1f;   
				activity.getWindow().setAttributes(lp);
			}
		});
		// 给控件添加点击事件
		tv_sweep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the literal sweep rather than any typed text, so a callback must treat
				// that string as the scan request.
				mPopCallback.callback("sweep");
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}
		});
		//设置监听
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {   
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				mCode = s.toString();
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends mCode as it stands, which may be null or empty, then closes. The dismiss
				// listener then restores the window alpha.
				mPopCallback.callback(mCode);
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}
		});

		// 设置监听,点击外部关闭
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.performClick();
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				// Returning false leaves the touch unconsumed, so it still goes on to normal
				// handling after the popup is dismissed.
				return false;
			}
		});
	}

	/**
	 * 描述:显示popupwindow 外部activity调用此方法
	 * 
	 * @param parent 弹出位置参照的控件
	 */
	public void ShowPopupWindow(View parent) {
		// Both offsets are raw pixels: the popup shifts 280 left and 10 down from the anchor's
		// bottom-left corner. Its on-screen placement therefore varies with screen density.
		mPopupWindow.showAsDropDown(parent, -280, +10);   //显示popupwindow的位置
		
		lp.alpha = 0.5f;   //设置背景透明
		activity.getWindow().setAttributes(lp);
	}
	
	//回调
	public interface PopCallback {
		public void callback(String content);
	}
}
