package net.dravator.temp.bean;

import java.io.Serializable;

/**
 * A link or column item: its title and image, the page it opens (showModuleType, outLink,
 * linkedDataId) and its column settings (vip, isDefault, updateTime).
 */
public class ShowLinkedModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String imgUrl;
	private String outLink;
	private String linkedDataId;
	private String key;
	private int vip;
	private int isDefault;
	private long updateTime;
	private String showModuleType;
	private String description;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getOutLink() {
		return outLink;
	}

	public String getLinkedDataId() {
		return linkedDataId;
	}

	public String getKey() {
		return key;
	}

	public int getVip() {
		return vip;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getShowModuleType() {
		return showModuleType;
	}

	public String getDescription() {
		return description;
	}
}
