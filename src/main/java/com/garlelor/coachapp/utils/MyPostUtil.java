/*
 * Builds and sends one multipart POST. Callers add text and file parts, then call post, which runs
 * the request on a new thread and hands the result back on the main thread. Failures are turned
 * into toasts and null by checked, and a "please log in" reply sends the user to the login screen
 * instead of reaching the listener. An instance keeps its parts, so it serves exactly one request.
 */
package com.garlelor.coachapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.garlelor.coachapp.activity.DengRu.Coach_DengRuActivity;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;

/**
 * One multipart POST to the server: fields with pS, files with pF, then post. The reply reaches
 * the listener's returnJsonResult on the main thread, with the tag given to post; a failure
 * reaches it as null after a toast.
 */
public class MyPostUtil {
	/**
	 * The where value passed to post comes back unchanged, so one listener can tell several
	 * requests apart.
	 */
	public interface OnJsonResultListener {
		void returnJsonResult(String json, int where);
	}

	/**
	 * Parts pile up in this entity and are never removed, so reusing an instance resends every
	 * earlier part.
	 */
	private final MultipartEntity multiEntity = new MultipartEntity();
	private final HttpPost httpPost = new HttpPost();

	public MyPostUtil() {
		httpPost.addHeader("Accept", "application/json");
	}

	public void pS(String key, String value) {
		// Values that MyUtils.isEmptyString rejects are left out entirely, so the server sees no
		// field rather than an empty one.
		if (!MyUtils.isEmptyString(value)) {
			try {
				multiEntity.addPart(key, new StringBody(value, Charset.forName("UTF-8")));
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	public void pF(String key, File file) {
		// A null file is skipped and adds no part.
		if (file != null)
			multiEntity.addPart(key, new FileBody(file));
	}

	public void post(String url, final OnJsonResultListener listener, final int where, final Context context,
			boolean showDialog) {
		try {
			// On a malformed URL the user gets a toast and post returns, so the listener is never
			// called.
			httpPost.setURI(new URI(url));
		} catch (URISyntaxException e) {
			ToastUtils.showCustomToast(context, "请填写正确的访问地址！");
			return;
		}
		// The progress dialog is shown only when asked for and when the context is an Activity
		// that is not finishing, because a dialog needs a live window.
		final ProgressDialog dialog = showDialog && context instanceof Activity
				&& !((Activity) context).isFinishing() ? ProgressDialog.show(context, null, "加载中...") : null;
		// A handler on the main looper brings the result back to the UI thread, where the listener
		// and toasts must run.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This call blocks until the request ends or times out, which is why it runs on a
				// background thread.
				final String data = JsonHttpUtil.getInstance().getJsonData(httpPost, context, multiEntity);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the activity is finishing by the time the result arrives, the
						// listener is not called.
						if (context instanceof Activity && ((Activity) context).isFinishing()) {
							return;
						}
						if (dialog != null && dialog.isShowing()) {
							try {
								// Dismissing a dialog whose window is gone throws
								// IllegalArgumentException; the result is then dropped and the
								// listener is not called.
								dialog.dismiss();
							} catch (IllegalArgumentException e) {
								return;
							}
						}
						returnJson(data, listener, where, context);
					}
				});
			}
		}).start();
	}

	/** A reply as the screens take it: a failure string (JsonHttpUtil) is shown and becomes null. */
	public static String checked(String result, Context context) {
		// Each failure string gets its own toast and becomes null. For example, "请求超时" shows
		// "请求超时!" and returns null. Any other non-empty reply passes through unchanged.
		if (TextUtils.isEmpty(result)) {
			ToastUtils.showCustomToast(context, "请求数据失败！");
			result = null;
		} else if ("网络没连接".equals(result)) {
			ToastUtils.showCustomToast(context, "网络没连接！");
			result = null;
		} else if ("服务器异常".equals(result)) {
			ToastUtils.showCustomToast(context, "数据请求异常！");
			result = null;
		} else if ("请求超时".equals(result)) {
			ToastUtils.showCustomToast(context, "请求超时!");
			result = null;
		} else if ("请求异常".equals(result)) {
			ToastUtils.showCustomToast(context, "请求异常!");
			result = null;
		} else if ("参数异常".equals(result)) {
			ToastUtils.showCustomToast(context, "请求服务器失败!");
			result = null;
		}
		return result;
	}

	private void returnJson(String result, OnJsonResultListener listener, int where, Context context) {
		result = checked(result, context);
		if (result != null) {
			try {
				// A reply whose msg is "请先登录系统" clears the stored token, stops push and opens the
				// login screen, and the listener never hears of the request.
				if ("请先登录系统".equals(new JSONObject(result).optString("msg"))) {
					SPUtils.setValues("token", "");
					ToastUtils.showCustomToast(context, "请重新登录！");
					JPushInterface.stopPush(context);
					Intent intent = new Intent(context, Coach_DengRuActivity.class);
					// NEW_TASK is needed because the context may not be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}
			} catch (JSONException e) {
			}
		}
		// The listener gets null for every failure that checked caught, and the reply text
		// otherwise.
		listener.returnJsonResult(result, where);
	}
}
