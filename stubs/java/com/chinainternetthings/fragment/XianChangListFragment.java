// Stand-in for the news-component library's XianChangListFragment: the on-site reports (我在现场),
// listed page by page from News/GetXianChangList as the app's own news lists are.
package com.chinainternetthings.fragment;

import net.dravator.temp.zgws.MakeHomeNewsFragment;

public class XianChangListFragment extends MakeHomeNewsFragment {

	public XianChangListFragment() {
		action = "News/GetXianChangList";
		mid = null;
	}
}
