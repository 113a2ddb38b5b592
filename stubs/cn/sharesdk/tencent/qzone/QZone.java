/* Stand-in for ShareSDK, which no registry serves: only what the app calls. */
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
