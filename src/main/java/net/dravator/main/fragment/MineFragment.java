package net.dravator.main.fragment;

import android.support.v4.app.Fragment;

/** SKELETON (issue 4 owner replaces it) */
public class MineFragment extends Fragment {
}
