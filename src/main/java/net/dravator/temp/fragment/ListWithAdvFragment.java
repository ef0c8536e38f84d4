package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;

/** SKELETON (issue 3 owner replaces it) */
public class ListWithAdvFragment extends Fragment {
}
