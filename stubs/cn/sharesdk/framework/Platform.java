/* Stand-in for ShareSDK, which no registry serves: only what the app calls. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/** A share target. No sharing service can be reached here: a share reports through the listener that it failed. */
public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	public static class ShareParams {
		String title, titleUrl, text, imageUrl, url, site, siteUrl;
		int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Empty; ShareSDK clears the stored authorization.
	 */
	public void removeAccount() {
	}

	public void SSOSetting(boolean disable) {
	}

	/**
	 * Sends nothing, unlike ShareSDK: the listener gets onError on the main looper, or nothing
	 * happens when none is set.
	 */
	public void share(ShareParams params) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onError(Platform.this, ACTION_SHARE, new IllegalStateException("no sharing service here: " + name));
			}
		});
	}
}
