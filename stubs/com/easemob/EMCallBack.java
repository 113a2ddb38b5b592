/* Stand-in for the Easemob chat SDK, which no registry serves: only what the app calls. */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
