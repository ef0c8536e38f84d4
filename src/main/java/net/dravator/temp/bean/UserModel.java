/*
 * Holds the signed-in user's profile, and SharedPreferencesDao.saveUser writes every field of it
 * to storage.
 */
package net.dravator.temp.bean;

/**
 * The signed-in user.
 */
public class UserModel {

	private int userId;
	private String userName;
	private String email;
	/**
	 * Has a getter but no setter, so code that builds a UserModel by hand cannot set it.
	 */
	private String phone;
	private int level;
	private String imgUrl;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
