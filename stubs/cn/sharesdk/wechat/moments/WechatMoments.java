/* Stand-in for ShareSDK, which no registry serves: only what the app calls. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
