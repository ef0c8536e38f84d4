package net.dravator.main.fragment;

import android.support.v4.app.Fragment;

/** SKELETON (issue 5 owner replaces it; setVoteListener comes with JavaScriptInterface) */
public class WapFragment extends Fragment {

	public WapFragment(String url, boolean isHide, int hasComParam) {
	}

	public void reload() {
	}
}
