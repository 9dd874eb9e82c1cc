/*
 * Runs one HTTP request as a Runnable and reports the outcome to a Handler as a Message. If the
 * network flag is off, it sends NONET and does nothing else. Otherwise it sends a GET when params
 * is null, or a POST with params, then logs and parses the JSON status field. Status 200 passes
 * the raw JSON under the caller's what code, other statuses pass the msg text, and any exception
 * sends TIMEOUT.
 */
package com.zalvania.http;

import android.os.Handler;
import android.os.Message;

import com.zalvania.base.BaseActivity;
import com.zalvania.base.MyApplication;
import com.zalvania.util.BaseLog;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 描述: 获取json数据的run方法
 */
public class JsonRunnable implements Runnable {
	
	private Handler handler;
	private String url;
	private List<NameValuePair> params;
	private int what;
	int position;
	
	public JsonRunnable(Handler handler, String url, List<NameValuePair> params, int what) {
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.what = what;
	}
	
	@Override
	public void run() {
		if(!MyApplication.netWorkFlag) {
			handler.sendEmptyMessage(BaseActivity.NONET);
		}else {
			try {
				String json;
				// A null list chooses GET, but an empty, non-null list still sends a POST.
				if(params == null){
					json = HttpRequest.doGet(url);
				}else {
					json = HttpRequest.doPost(url, params);
				}
				BaseLog.e("URL", url);
				if(params !=null){//如果参数不为空,则打印传入的参数
					BaseLog.e("params", params.toString());
				}
				BaseLog.e("JSON", json);
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status"); // status 200 成功 100失败
				Message msg = handler.obtainMessage();
				// On success the handler gets the whole JSON string, not the parsed object, and
				// must parse it again.
				if ("200".equals(status)) { // 成功
					msg.obj = json;
					msg.what = what;
				} else if ("100".equals(status)) { // 失败
					msg.obj = jsonObject.getString("msg");
					// -6 is the fixed what code for status 100. A caller that uses -6 as its own
					// what value cannot tell success from this failure.
					msg.what = -6;
				} else {
					msg.obj = jsonObject.getString("msg");
					msg.what = BaseActivity.ERROR;
				}
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(BaseActivity.TIMEOUT);
			}
		}
	}

}
