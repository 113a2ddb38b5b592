/* Stand-in for the WeChat SDK, which no registry serves: only what the app calls. WeChat pay is billing: a pay answers unpaid. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	/** The type of a pay command's answer. */
	public static final int TYPE = 5;

	public PayResp(int errCode) {
		this.errCode = errCode;
	}

	@Override
	public int getType() {
		return TYPE;
	}
}
