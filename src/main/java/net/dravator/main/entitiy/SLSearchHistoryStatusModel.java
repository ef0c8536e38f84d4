package net.dravator.main.entitiy;

import java.util.ArrayList;

/**
 * Reply of an application's processing history; status "2002" is success.
 */
public class SLSearchHistoryStatusModel {

	private String status;
	private String msg;
	private ArrayList<SLSearchHistoryModel> data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public ArrayList<SLSearchHistoryModel> getData() {
		return data;
	}
}
