package net.dravator.temp.adv;

/**
 * Advert slide control: holds the click callback of the advert carousel pages.
 */
public class LargeSlideControl {

	/**
	 * Called with the index of the advert page that was tapped.
	 */
	public interface CallBackViewPagerOnclickListener {
		void callback(int position);
	}
}
