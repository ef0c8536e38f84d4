package net.dravator.temp.bean;

import java.util.ArrayList;

/**
 * Reply holding a list of news items; status 2002 is success.
 */
public class NewsModelList {

	private int status;
	private String msg;
	private ArrayList<NewsModel> data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public ArrayList<NewsModel> getData() {
		return data;
	}
}
