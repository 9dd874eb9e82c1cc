/*
 * Builds a HttpURLConnection with 15-second connect and read timeouts and returns the response
 * body decoded as UTF-8. Any status other than 200 becomes an IOException carrying the code, and
 * the connection is disconnected on every path. Callers run these blocking calls off the main
 * thread.
 */
package com.zalvania.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络请求：GET 与表单 POST，返回应答正文，失败时抛出异常
 */
public class HttpRequest {

	private static final int TIMEOUT = 15000;

	public static String doGet(String url) throws IOException {
		HttpURLConnection conn = open(url);
		return read(conn);
	}

	/**
	 * 以 UTF-8 表单提交参数，值为 null 时按空值发送
	 */
	public static String doPost(String url, List<NameValuePair> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (NameValuePair pair : params) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Names and values are URL-encoded, and a null value is sent as empty. For example,
			// pairs ("name","a b") and ("id",null) give the body "name=a+b&id=".
			String value = pair.getValue() == null ? "" : pair.getValue();
			body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body.toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return read(conn);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			// getResponseCode sends the request if it has not gone yet. Redirects or 204 responses
			// count as failures here too.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// The connection is disconnected even when the status check or the read throws.
			conn.disconnect();
		}
	}
}
