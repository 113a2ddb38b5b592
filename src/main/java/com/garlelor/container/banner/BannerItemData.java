/*
 * Holds one advert's picture URL and link URL, both fixed when it is made.
 */
package com.garlelor.container.banner;

/** One advert of the banner: its picture and the page it links to. */
public class BannerItemData {
	private final String imageUrl;
	private final String linkUrl;

	public BannerItemData(String imageUrl, String linkUrl) {
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
