package net.dravator.temp.help;

/** SKELETON (issue 6 owner replaces it) */
public class Utils {

	public static int getRegTxtColor(int skinIndex) {
		return 0;
	}

	public static int getHomeTitleTxtColor(int skinIndex) {
		return 0;
	}
}
