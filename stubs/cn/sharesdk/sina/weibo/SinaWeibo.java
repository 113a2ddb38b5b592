/* Stand-in for ShareSDK, which no registry serves: only what the app calls. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
