package net.dravator.temp.bean;

/**
 * A news item's detail; shortUrl is the address used when it is shared.
 */
public class NewsDetailModel {

	private int id;
	private String title;
	private String content;
	private String imgUrl;
	private String shortUrl;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}
}
