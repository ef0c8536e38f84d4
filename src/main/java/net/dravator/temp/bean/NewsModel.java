package net.dravator.temp.bean;

import java.io.Serializable;

/**
 * A news item of a list. newsType 100001-100006 picks its row form (100005 is a photo set, whose
 * pictures are imgList); key is the home row type when it comes in the home list.
 */
public class NewsModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String key;
	private int newsType;
	private String title;
	private String description;
	private String imgUrl;
	private String newsTag;
	private String[] imgList;
	private int upNum;

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public int getNewsType() {
		return newsType;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getNewsTag() {
		return newsTag;
	}

	public String[] getImgList() {
		return imgList;
	}

	public int getUpNum() {
		return upNum;
	}
}
