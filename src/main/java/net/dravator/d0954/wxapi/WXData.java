/*
 * Lazily created single instance holding one news id string, read by this package's share-response
 * activity.
 */
package net.dravator.d0954.wxapi;

public class WXData {
	
	private static WXData wx ;
	
	private String newsId ;

	private WXData(){}

	public static WXData getInstance(){
		if(wx == null){
			wx = new WXData();
		}
		return wx;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

}
