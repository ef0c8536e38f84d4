/*
 * Read-only data holder. No code here assigns the fields, so they keep their Java defaults (0 or
 * null) unless filled reflectively.
 */
package net.dravator.main.entitiy;

import java.util.List;

/**
 * A photo-set news item with its picture addresses.
 */
public class NewsPicModel {

	private int newsId;
	private String title;
	private List<String> imgList;
	private int upNum;

	public int getNewsId() {
		return newsId;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getImgList() {
		return imgList;
	}

	public int getUpNum() {
		return upNum;
	}
}
