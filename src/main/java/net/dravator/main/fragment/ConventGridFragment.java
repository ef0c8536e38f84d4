/*
 * Shows a three-column pull-to-refresh grid of linked items for the id mid, loaded page by page.
 * onloadData builds a cached, paged request and gives it to requestAction; requestData runs it,
 * and BindData replaces or extends the adapter and switches load-more on or off. A tap chooses its
 * action from the item's outLink prefix: a share dialog, opening SLSearchActivity, a call dialog,
 * or otherwise a template jump called by name.
 */
package net.dravator.main.fragment;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.SLSearchActivity;
import net.dravator.main.adapter.ConventGridAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.PullViewFragment;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.view.UICallPhoneView;

/**
 * 便民服务表格加载
 * 
 */
public class ConventGridFragment extends PullViewFragment {

    /**
     * The system uses this constructor when it re-creates the fragment; PullViewFragment brings
     * mid back from the arguments.
     */
    public ConventGridFragment() {
    }

    public ConventGridFragment(String mid) {
        super(mid);
    }

    @Override
    protected void initAdapter() {
        // The field names imgUrl and title of ShowLinkedModel map, in order, to the ivIcon and
        // ivActivityTxt views.
        baseAdapter = new ConventGridAdapter(getActivity(),
                R.layout.convert_grid_item_layout, new int[] { R.id.ivIcon,
                        R.id.ivActivityTxt }, ShowLinkedModel.class,
                new String[] { "imgUrl", "title" });
        ((ConventGridAdapter) baseAdapter).isShowImgOrText(true, true);
        gridView.setNumColumns(3);
        gridView.setAdapter(baseAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The grid position is used directly as the adapter index, with no offset, unlike
                // the list in ConventPicFragment.
                ShowLinkedModel showModel = baseAdapter
                        .getItem(position);
                // Prefixes are tested in order and only the first match acts; a link matching none
                // of the three falls through to the template jump.
                if (showModel.getOutLink().startsWith("share://ShuangLiu")) {
                    // isWeixin is reset to true each time the dialog is built, so an earlier
                    // choice of the other option does not carry over.
                    isWeixin = true;
                    dialog = new Dialog(getActivity(),
                            R.style.update_dialog_style);
                    View layout = getActivity().getLayoutInflater().inflate(
                            R.layout.share_weixin_dialog, null);
                    ((TextView) layout.findViewById(R.id.tvUpdateTitle))
                            .setText("分享微信号");
                    weixin = (ImageView) layout.findViewById(R.id.ivFiend);
                    // The two icons act as a radio pair: each click sets isWeixin and swaps the
                    // selected and normal images between them.
                    weixin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isWeixin = true;
                            weixin.setImageResource(R.drawable.share_select_icon);
                            circle.setImageResource(R.drawable.share_normal_icon);
                        }
                    });
                    circle = (ImageView) layout.findViewById(R.id.ivCircle);
                    circle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isWeixin = false;
                            weixin.setImageResource(R.drawable.share_normal_icon);
                            circle.setImageResource(R.drawable.share_select_icon);
                        }
                    });
                    Button btnUpdate = (Button) layout
                            .findViewById(R.id.btnUpdate);
                    // btnUpdate only closes the dialog; nothing is shared.
                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    btnUpdate.setText("取消");
                    Button btnCancel = (Button) layout
                            .findViewById(R.id.btnCancel);
                    btnCancel.setText("确定");
                    // btnCancel closes the dialog, then shares the fixed text through shareWeiXin
                    // when isWeixin is true, otherwise through shareWeiXinCircle.
                    btnCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            if (isWeixin)
                                ShareUtil
                                        .getStance(getActivity())
                                        .shareWeiXin(
                                                "",
                                                "微信名称：示例账号\t    微信号：example01",
                                                null, null);
                            else
                                ShareUtil
                                        .getStance(getActivity())
                                        .shareWeiXinCircle(
                                                "",
                                                "微信名称：示例账号\t    微信号：example01",
                                                null, null);
                        }
                    });
                    dialog.setContentView(layout);
                    // Back and outside touches don't close the dialog, so one of its two buttons
                    // has to.
                    dialog.setCancelable(false);
                    dialog.show();

                    // Window attributes are changed after show(), so the sizing applies to the
                    // window as shown.
                    WindowManager wm = getActivity()
                            .getWindowManager();
                    Display display = wm.getDefaultDisplay();
                    dialog.getWindow().setBackgroundDrawable(
                            new BitmapDrawable());
                    WindowManager.LayoutParams lp = dialog.getWindow()
                            .getAttributes();
                    // Width is 87 percent of the display width, truncated to an int: a
                    // 1080-pixel-wide display gives 939 pixels.
                    lp.width = (int) (display.getWidth() * 0.87);
                    // Alpha 0.9 makes the whole dialog window slightly see-through.
                    lp.alpha = 0.9f;
                    dialog.getWindow().setAttributes(lp);
                } else if (showModel.getOutLink().startsWith("shuangliu://BanZheng")) {
                    FragmentActivity.launcher(getActivity(),
                            SLSearchActivity.class, null);
                } else if (showModel.getOutLink().startsWith("shuangliu://PHONECALL")) {
                    UICallPhoneView.showCallPhoneDialog(getActivity(),
                            "您确认拨打电话55501234吗？", "55501234");
                } else {
                    // TemplateLogic and skipToTemplate are given as strings, so renaming either
                    // one breaks this path without a compile error.
                    Reflection.callSkipToTemplate(
                            "net.dravator.main.common.TemplateLogic",
                            "skipToTemplate",
                            getActivity(), showModel, 1);
                }
            }
        });
    }

    /**
     * These fields are shared by the dialog's click handlers; every tap on a share item replaces
     * the dialog and both image views.
     */
    ImageView weixin;
    ImageView circle;
    private boolean isWeixin = true;
    Dialog dialog;

    private ImageView ivTellCall;
    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.pull_gridview_layout, null);
    }

    @Override
    protected void BindData(Object object) {
        // A null result leaves the grid untouched.
        if (object != null) {
            ShowLinkedModelList model = (ShowLinkedModelList) object;
            int size = 0;
            ArrayList<ShowLinkedModel> items = model
                    .getData();
            // A refresh clears the old items so the page replaces the list; a load-more appends
            // the page.
            if (isRefresh)
                baseAdapter.clear();
            baseAdapter.addAll(items, true);
            size = items.size();
            // The footer and the load-more switch are always set together from hasNextPage with
            // this page's size, so they never disagree.
            if (requestAction.hasNextPage(size)) {
                abPullToRefreshView.getFooterView().show();
                abPullToRefreshView.setLoadMoreEnable(true);
            } else {
                abPullToRefreshView.getFooterView().hide();
                abPullToRefreshView.setLoadMoreEnable(false);
            }
        }
    }

    @Override
    protected void requestData() {
        // The request still starts when offline; the check afterwards only stops the refresh
        // indicator and shows the network error view.
        if (requestAction != null) {
            requestAction.execute(isRefresh);
        }
        if (!UIApplication.application.isHasNetWork()) {
            this.stopRefresh();
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

    @Override
    protected void onloadData() {
        // A new request object is built each time, so no parameters carry over from an earlier
        // call.
        para = new RequestpPara();
        para.getPara().put("action", "General/GetShowById");
        para.getPara().put("id", mid);
        // Responses are parsed into ShowLinkedModelList, the type that BindData casts to.
        para.setTargetClass(ShowLinkedModelList.class);
        // 设置当前请求数据自动缓存支持（URL,HTTPMETHOD，必须一致为同一请求），允许业务逻辑层从缓存中加载，也允许更新到缓存
        para.isCache = true;
        // 是否支持页
        para.isPage = true;
        // key必须一致
        para.setCacheKey("General/GetShowById" + mid);
        // The cache key is the action plus mid, so each id caches separately: mid 12 gives the key
        // General/GetShowById12.
        requestAction.setRequestpPara(para);
    }
}
