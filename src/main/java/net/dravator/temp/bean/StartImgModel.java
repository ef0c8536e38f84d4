package net.dravator.temp.bean;

/**
 * The start page image; isLink "1" means a tap opens linkUrl under title.
 */
public class StartImgModel {

	private String imgUrl;
	private String isLink;
	private String linkUrl;
	private String title;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIsLink() {
		return isLink;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getTitle() {
		return title;
	}
}
