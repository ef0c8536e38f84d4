package net.dravator.main.entitiy;

/**
 * Reply of an application search by serial number; status "2002" is success.
 */
public class SLSearchHeadStatusModel {

	private String status;
	private String msg;
	private SLSearchHeadModel data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public SLSearchHeadModel getData() {
		return data;
	}
}
