/*
 * Blocking form POST. It holds the calling thread for the whole exchange, up to 10 s to connect
 * and 10 s per read.
 */
package com.rennolia.single.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

	/**
	 * 以表单方式POST参数，返回响应文本；null值按空串发送
	 */
	public static String URLPost(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0)
				body.append('&');
			// Keys and values are percent-encoded as UTF-8 and the pairs are joined by '&', in the
			// map's iteration order. For example, {price=100} gives "price=100".
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 throws, including other 2xx codes; the message is "HTTP "
			// plus the code.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + conn.getResponseCode());
			return readAll(conn.getInputStream());
		} finally {
			// Runs on every path, whether the method returns or throws.
			conn.disconnect();
		}
	}

	private static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1)
			buf.write(b, 0, n);
		in.close();
		// The body is decoded as UTF-8 whatever charset the server declares.
		return buf.toString("UTF-8");
	}
}
