package net.dravator.main.entitiy;

import java.util.ArrayList;

/**
 * Reply holding the home layout rows; status 2002 is success.
 */
public class HomeMainEntity {

	private int status;
	private String msg;
	private ArrayList<HomeMainItemEntity> data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public ArrayList<HomeMainItemEntity> getData() {
		return data;
	}
}
