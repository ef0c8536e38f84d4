package net.dravator.main.entitiy;

import java.util.ArrayList;

/**
 * An area and its local service apps.
 */
public class LocalItemEntity {

	private String areaName;
	private ArrayList<LocalAppEntity> appList;

	public String getAreaName() {
		return areaName;
	}

	public ArrayList<LocalAppEntity> getAppList() {
		return appList;
	}
}
