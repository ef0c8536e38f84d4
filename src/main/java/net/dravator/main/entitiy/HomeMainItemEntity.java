package net.dravator.main.entitiy;

import java.util.ArrayList;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * A titled group of links: a home layout row or the "more columns" row of the home list.
 */
public class HomeMainItemEntity {

	private String key;
	private String title;
	private ArrayList<ShowLinkedModel> data;

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<ShowLinkedModel> getData() {
		return data;
	}
}
