package net.dravator.temp.bean;

import java.util.ArrayList;

/**
 * Reply holding a list of links; status 2002 is success.
 */
public class ShowLinkedModelList {

	private int status;
	private String msg;
	private ArrayList<ShowLinkedModel> data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public ArrayList<ShowLinkedModel> getData() {
		return data;
	}
}
