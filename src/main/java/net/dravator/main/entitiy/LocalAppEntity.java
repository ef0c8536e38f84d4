package net.dravator.main.entitiy;

/**
 * A local service app: its name and the address it opens.
 */
public class LocalAppEntity {

	private String appName;
	private String appUrl;

	public String getAppName() {
		return appName;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
