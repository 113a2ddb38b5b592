/* Stand-in for ShareSDK, which no registry serves: only what the app calls. */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
