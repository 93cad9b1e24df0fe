package com.jallavan.android.utils.network;

import android.content.Context;
import android.net.Proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Plain HTTP calls. A failed connection or a status of 400 and above throws IOException.
 */
public class NetworkUtil {

	/**
	 * useCaches: whether an answer that the platform's HTTP cache holds may be used.
	 */
	public static String doGet(Context context, String url, int connectTimeout, int readTimeout,
			boolean useCaches) throws IOException {
		HttpURLConnection conn = open(url, connectTimeout, readTimeout, useCaches);
		return readBody(conn);
	}

	/**
	 * The values are sent as given, so the caller encodes any that need it.
	 */
	public static String doPost(Context context, String url, Map<String, String> params,
			int connectTimeout, int readTimeout, boolean useCaches) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(param.getKey()).append('=').append(param.getValue());
		}
		HttpURLConnection conn = open(url, connectTimeout, readTimeout, useCaches);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		try {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
		return readBody(conn);
	}

	/**
	 * Sends the client through the proxy that the system reports, when there is one.
	 */
	public static void prepareCNWapNet(Context context, DefaultHttpClient httpClient) {
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		if (host != null && port > 0) {
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
		}
	}

	private static HttpURLConnection open(String url, int connectTimeout, int readTimeout,
			boolean useCaches) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		conn.setUseCaches(useCaches);
		return conn;
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		try {
			InputStream in = conn.getInputStream();
			try {
				return IOUtils.toString(in, StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
