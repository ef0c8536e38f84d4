package net.dravator.temp.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class KeyboardManager {

	private static KeyboardManager instance;

	private KeyboardManager() {
	}

	public static KeyboardManager getStance() {
		if (instance == null) {
			instance = new KeyboardManager();
		}
		return instance;
	}

	/**
	 * Hides the soft keyboard shown for the window that windowToken belongs to.
	 */
	public void hidenSoftKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}
}
