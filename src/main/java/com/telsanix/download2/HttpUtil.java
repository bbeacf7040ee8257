/*
 * Sends blocking HTTP requests through HttpURLConnection and returns the whole reply body as UTF-8
 * text. query wraps the search text as one form pair, request encodes the pairs into a form body,
 * and both request and get hand off to send, which POSTs when it is given a body and otherwise
 * GETs. Every failure, whether an exception or a status other than 200, reaches the caller as
 * null, so callers must check for it.
 */
package com.telsanix.download2;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Blocking HTTP calls to the ringtone server; run them off the main thread. Each returns the
 * reply's body, or null on any failure.
 */
public class HttpUtil {

	/** POSTs the pairs as a form. */
	public static String request(String url, List<BasicNameValuePair> params) {
		// Pairs are joined as name=value with '&' between them and both sides URL-encoded, so a
		// keyword pair holding "a b" becomes "keyword=a+b".
		StringBuilder body = new StringBuilder();
		try {
			for (BasicNameValuePair pair : params) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(pair.getName(), "utf-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "utf-8"));
			}
			// An empty list gives an empty body, not null, so send still POSTs; only null selects
			// GET.
			return send(url, body.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String get(String url) {
		try {
			return send(url, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Searches the server for songs whose name or singer holds the text. */
	public static String query(String url, String text) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("keyword", text));
		return request(url, params);
	}

	private static String send(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("utf-8"));
				out.close();
			}
			// Any other code, including other 2xx codes, gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("utf-8");
		} finally {
			conn.disconnect();
		}
	}
}
