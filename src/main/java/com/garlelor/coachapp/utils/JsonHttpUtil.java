/*
 * Sends the app's HTTP requests, one new plain-http client for each call, closed when the call
 * ends. getJsonData sends a prepared multipart POST and returns either the body or a fixed failure
 * string, which MyPostUtil.checked maps to toasts. downFile saves a GET body into the cache
 * directory. Both first pass their URL through toServer, so one system property can point every
 * request at another server.
 */
package com.garlelor.coachapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlelor.coach.application.CoachApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;

/**
 * Sends the app's requests. A reply is the body the server sent; a failure is one of the strings
 * the callers test: "网络没连接", "服务器异常", "请求超时", "请求异常", "参数异常".
 */
public class JsonHttpUtil {
	/**
	 * The timeout is in milliseconds, used for both the connect and the read, so the limit is 15
	 * seconds each.
	 */
	private static final int TIMEOUT = 15000;
	/**
	 * The instance holds no state between calls, so it can be shared by any thread.
	 */
	private static final JsonHttpUtil instance = new JsonHttpUtil();

	public static JsonHttpUtil getInstance() {
		return instance;
	}

	/**
	 * The system property coach.server (for example http://127.0.0.1:8080), when set, replaces the
	 * scheme, host and port of a URL and keeps its path.
	 */
	public static String toServer(String url) {
		String server = System.getProperty("coach.server");
		// Empty values, and urls that don't start with "http", are returned as they came.
		if (MyUtils.isEmptyString(server) || MyUtils.isEmptyString(url) || !url.startsWith("http")) {
			return url;
		}
		URI uri = URI.create(url);
		// The raw path and query are kept still encoded, and a fragment is dropped.
		String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		// Trailing slashes are stripped from the server, so joining it with the path, which starts
		// with "/", never gives "//".
		return server.replaceAll("/+$", "") + rest;
	}

	private CloseableHttpClient client() {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
		// Plain http only: Android's own copy of the old HttpClient clashes with the TLS part of 4.5.
		BasicHttpClientConnectionManager manager = new BasicHttpClientConnectionManager(RegistryBuilder
				.<ConnectionSocketFactory> create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		// A fresh client and connection manager are made for every request, and the caller closes
		// them.
		return HttpClients.custom().setConnectionManager(manager).setDefaultRequestConfig(config).build();
	}

	public String getJsonData(HttpPost httpPost, Context context, MultipartEntity entity) {
		// The network is checked first, so offline calls never touch the URI or open a client.
		if (!isConnected(context)) {
			return "网络没连接";
		}
		if (httpPost.getURI() == null || MyUtils.isEmptyString(httpPost.getURI().toString())) {
			return "参数异常";
		}
		CloseableHttpClient client = client();
		try {
			// This rewrites the given HttpPost's URI in place, so the caller's object now holds
			// the rewritten address.
			httpPost.setURI(URI.create(toServer(httpPost.getURI().toString())));
			httpPost.setEntity(entity);
			HttpResponse response = client.execute(httpPost);
			// Any status other than 200 gives the same failure string, and the body is discarded.
			if (response.getStatusLine().getStatusCode() != 200) {
				return "服务器异常";
			}
			// The body is decoded as UTF-8 whatever charset the response declares.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ConnectTimeoutException e) {
			// Both a connect timeout and a read timeout map to "请求超时". These catches must stay
			// before the general Exception catch.
			return "请求超时";
		} catch (SocketTimeoutException e) {
			return "请求超时";
		} catch (Exception e) {
			// Any other failure becomes "请求异常", including a URI that toServer made malformed.
			return "请求异常";
		} finally {
			try {
				// Closing the client also shuts its connection manager; a failure to close is
				// ignored, so it can't replace the result.
				client.close();
			} catch (IOException e) {
			}
		}
	}

	/** Downloads a file into the app's cache; its local path, or null when it can't be had. */
	public String downFile(String url) {
		// The cache file is named after the URL's file name, so two URLs that share a name share
		// one file.
		File file = new File(CoachApplication.getI().getCacheDir(), MyUtils.getFileNameFromUrl(url));
		// An existing file is returned without contacting the server.
		if (file.exists()) {
			return file.getAbsolutePath();
		}
		CloseableHttpClient client = client();
		try {
			HttpResponse response = client.execute(new HttpGet(toServer(url)));
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				response.getEntity().writeTo(out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			// A partly written file is deleted, so a later call won't mistake it for a finished
			// cached copy.
			file.delete();
			return null;
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	private boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No connectivity service, no active network, or a network that is not connected all count
		// as offline.
		return info != null && info.isConnected();
	}
}
