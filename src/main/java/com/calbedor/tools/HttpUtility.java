/*
 * GET helpers built on one private open method, which adds a root path and 15-second connect and
 * read timeouts. httpGetInputStream throws IOException unless the answer is 200 and leaves the
 * stream for the caller to close. httpGetString reads the whole body as UTF-8 and closes it, while
 * isNetCodeOk checks only the status code.
 */
package com.calbedor.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP over HttpURLConnection, which takes the JVM's http.proxyHost and http.proxyPort.
 */
public final class HttpUtility {
	/**
	 * Milliseconds, applied to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	public static boolean isUrl(String text) {
		return text != null && (text.startsWith("http://") || text.startsWith("https://"));
	}

	public static String getUrlEncodeString(String text) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, "utf-8");
	}

	public static InputStream httpGetInputStream(String url) throws IOException {
		HttpURLConnection conn = open(url);
		// Any final code other than 200, even 204, is treated as an error.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
		}
		return conn.getInputStream();
	}

	public static String httpGetString(String url) throws IOException {
		InputStream in = httpGetInputStream(url);
		try {
			return new String(FileUtil.readAll(in), "utf-8");
		} finally {
			in.close();
		}
	}

	/**
	 * True when the URL answers HTTP 200; any failure to connect counts as false.
	 */
	public static boolean isNetCodeOk(String url) {
		try {
			HttpURLConnection conn = open(url);
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * A host without a path asks for "/", as a browser does.
	 */
	private static HttpURLConnection open(String url) throws IOException {
		URL target = new URL(url);
		if (target.getPath().length() == 0) {
			target = new URL(target, "/");
		}
		HttpURLConnection conn = (HttpURLConnection) target.openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}
}
