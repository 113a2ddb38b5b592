/* Stand-in for ShareSDK, which no registry serves: only what the app calls. */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
