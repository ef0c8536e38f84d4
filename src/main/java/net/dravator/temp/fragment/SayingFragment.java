package net.dravator.temp.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import net.dravator.temp.media.MediaEntity;

/** SKELETON (issue 4 owner replaces it; the members below are what FragmentActivity calls) */
public class SayingFragment extends Fragment {

	public GetSysMedia getSysMedia;

	public static class GetSysMedia {
		public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data) {
			return null;
		}
	}

	public static class MediaChoiceView {
		public void hiden() {
		}
	}

	public void pickUpMedia(MediaEntity media) {
	}

	public MediaChoiceView getMediaChoiceView() {
		return null;
	}

	public void hideKeyBord() {
	}
}
