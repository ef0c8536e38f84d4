package net.dravator.temp.bean;

/**
 * Reply whose data is a message text; status 2002 is success.
 */
public class StatusModel {

	private int status;
	private String msg;
	private String data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
