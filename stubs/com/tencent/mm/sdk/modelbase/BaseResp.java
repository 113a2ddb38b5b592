/* Stand-in for the WeChat SDK, which no registry serves: only what the app calls. WeChat pay is billing: a pay answers unpaid. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
