/*
 * Builds a scrolling home screen: a list whose header holds a slide carousel, two featured tiles
 * and a rolling headline ticker, with rows from a cached index request below it. initAdapter wires
 * the header views and creates three side requests. The tiles and ticker load once there, while
 * the carousel request runs from requestData only on a refresh, alongside the inherited
 * requestAction whose parameters onloadData sets. BindData appends list results to the adapter and
 * then shows a one-time guide overlay through homeLead. Taps on carousel slides, tiles and ticker
 * items each open the tapped model through TemplateLogic.
 */
package net.dravator.main.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.adapter.HomeAdapter;
import net.dravator.main.common.HomeListParse;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.entitiy.HomeMainEntity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.NewsModelList;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.PullViewFragment;
import net.dravator.temp.view.HomeTravelView;
import net.dravator.temp.view.RollingTextView;

public class HomeAdvCarouselFragment extends PullViewFragment implements
        LargeSlideControl.CallBackViewPagerOnclickListener, RollingTextView.OnRollingItemClickListener {
    /**
     * Carousel header, kept hidden until headAction's listener receives a non-null result.
     */
    private HomeTravelView travelHeader;
    private HomeAdapter homeAdapter;
    private ListView listView;
    /**
     * Row that initHomeBottom fills; initView hides it and nothing in this class shows it again.
     */
    private LinearLayout homeBottom;
    /**
     * Guide overlay that homeLead shows at most once.
     */
    private FrameLayout homeFrameLayout;
    private RollingTextView<NewsModel> rtTouTiao;
    private View headView;
    /**
     * topAction fills the two tiles, headAction the carousel and toutiaoAction the ticker; each
     * listener reads its own action's result back through getData.
     */
    private RequestAction topAction, headAction, toutiaoAction;
    private ImageView ivTopOne, ivTopTwo;
    private TextView tvTopOne, tvTopTwo;

    @Override
    public View setContentView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.main_adv_layout, null);
    }

    @Override
    public void initView(View view) {

        listView = (ListView) view.findViewById(R.id.mListView);
        homeFrameLayout = (FrameLayout) view
                .findViewById(R.id.homeFrameLayout);
        homeBottom = (LinearLayout) view.findViewById(R.id.homeBottom);
        homeBottom.setVisibility(View.GONE);
    }

    @Override
    protected void initAdapter() {
        // The cast requires the host activity to be a FragmentHomeActivity; any other host throws
        // ClassCastException here.
        homeAdapter = new HomeAdapter((FragmentHomeActivity) getActivity());
        // The index list loads as a single page, so pull-up loading is turned off.
        abPullToRefreshView.setLoadMoreEnable(false);
        headView = getActivity().getLayoutInflater().inflate(
                R.layout.home_head_travel_layout, null);

        // Unchecked cast: the generic type is not checked at runtime, so items passed to setData
        // must be NewsModel for onRollingItemClick's cast to hold.
        rtTouTiao = (RollingTextView<NewsModel>) headView
                .findViewById(R.id.rtTouTiao);
        rtTouTiao
                .setOnRollingItemClickListener(HomeAdvCarouselFragment.this);
        travelHeader = (HomeTravelView) headView
                .findViewById(R.id.home_head_travel);
        tvTopOne = (TextView) headView.findViewById(R.id.tvTopOne);
        tvTopTwo = (TextView) headView.findViewById(R.id.tvTopTwo);
        ivTopOne = (ImageView) headView.findViewById(R.id.ivTopOne);
        ivTopTwo = (ImageView) headView.findViewById(R.id.ivTopTwo);
        // Placeholder page with a fixed background, added to the carousel's pager before any slide
        // data arrives.
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundResource(R.drawable.home_big_bg);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        travelHeader.getViewPager().addView(imageView);
        travelHeader.setViewPagerOnclickListener(this);
        // The header is added before setAdapter because older Android ListViews reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headView);
        listView.setAdapter(homeAdapter);
        // Stays hidden until headAction's listener decides whether to show it.
        travelHeader.setVisibility(View.GONE);
        listView.setAdapter(homeAdapter);

        // Main list responses go through AdvRotationParse; onloadData sets isIndepenAnalysis to
        // true on that request, while the three side requests set it to false and name a target
        // class instead.
        requestAction.setIndepenAnalysis(new RequestAction.IndepenAnalysis() {

            @Override
            public Object parseData(String jsonResult) {
                return HomeListParse.AdvRotationParse(jsonResult);
            }
        });

        // 加载头条
        topAction = new RequestAction(getActivity());
        // Fills at most two tiles: item 0 goes to llTopOne and item 1 to llTopTwo. With three
        // items the third is ignored; with one item the second tile keeps its layout defaults. A
        // null or empty result leaves both tiles untouched.
        topAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                Object object = topAction.getData();
                if (object != null) {
                    ShowLinkedModelList list = (ShowLinkedModelList) object;
                    if (list != null && list.getData() != null
                            && list.getData().size() > 0) {
                        ArrayList<ShowLinkedModel> oList = new ArrayList<ShowLinkedModel>();
                        oList.addAll(list.getData());
                        ShowLinkedModel toplink = null;
                        if (oList != null && oList.size() > 0) {
                            toplink = oList.get(0);
                            // Each listener holds its own model, so each tile opens the item it
                            // shows.
                            headView.findViewById(R.id.llTopOne)
                                    .setOnClickListener(new TopClick(toplink));
                            ImageLoaderUtil.display(ivTopOne, toplink.getImgUrl());
                            tvTopOne.setText(toplink.getTitle());
                            if (oList.size() > 1) {
                                toplink = oList.get(1);
                                headView.findViewById(R.id.llTopTwo)
                                        .setOnClickListener(
                                                new TopClick(toplink));
                                ImageLoaderUtil.display(ivTopTwo,toplink.getImgUrl());
                                tvTopTwo.setText(toplink.getTitle());
                            }
                        }
                    }
                }
            }
        });
        RequestpPara paraTop = new RequestpPara();
        paraTop.getPara().put("action", "General/GetShowByKey");
        paraTop.getPara().put("key", "IndexTop");
        paraTop.setTargetClass(ShowLinkedModelList.class);
        paraTop.isIndepenAnalysis = false;
        topAction.setRequestpPara(paraTop);
        // Runs once per initAdapter call; a pull-to-refresh does not reload the tiles.
        topAction.execute(true);

        headAction = new RequestAction(getActivity());
        // Any non-null result shows the carousel, even an empty list, which leaves only the
        // placeholder page; a null result hides it.
        headAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                Object object = headAction.getData();
                if (object != null) {
                    travelHeader.setVisibility(View.VISIBLE);
                    ShowLinkedModelList list = (ShowLinkedModelList) object;
                    if (list != null && list.getData() != null
                            && list.getData().size() > 0) {
                        travelHeader.setVisibility(View.VISIBLE);
                        ArrayList<ShowLinkedModel> oList = new ArrayList<ShowLinkedModel>();
                        oList.addAll(list.getData());
                        // setData gets a fresh copy of the list, and executeStopPlay is called on
                        // the header right after.
                        travelHeader.setData(oList);
                        travelHeader.executeStopPlay();
                    }
                } else {
                    travelHeader.setVisibility(View.GONE);
                }
            }
        });
        RequestpPara paraHead = new RequestpPara();
        paraHead.getPara().put("action", "General/GetShowByKey");
        paraHead.getPara().put("key", "IndexFlash");
        paraHead.setTargetClass(ShowLinkedModelList.class);
        paraHead.isIndepenAnalysis = false;
        // Not executed here; requestData starts it on each refresh.
        headAction.setRequestpPara(paraHead);

        // 加载资讯头条
        toutiaoAction = new RequestAction(getActivity());
        // Fills the ticker with the news list and starts its animation; a null result leaves the
        // ticker as it was.
        toutiaoAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                Object object = toutiaoAction.getData();
                if (object != null) {
                    NewsModelList modelList = (NewsModelList) object;
                    ArrayList<NewsModel> oList = new ArrayList<NewsModel>();
                    oList.addAll(modelList.getData());
                    rtTouTiao.setData(oList);
                    rtTouTiao.startAnim();
                }
            }
        });
        RequestpPara paraTouTiao = new RequestpPara();
        paraTouTiao.getPara().put("action", "General/GetIndexTopNewsList");
        paraTouTiao.setTargetClass(NewsModelList.class);
        paraTouTiao.isIndepenAnalysis = false;
        toutiaoAction.setRequestpPara(paraTouTiao);
        // Like the tiles, the ticker is loaded once per initAdapter call.
        toutiaoAction.execute(true);
    }

    /**
     * Binds one ShowLinkedModel to a view; a tap passes it to TemplateLogic.skipToTemplate with
     * the argument 1, the same value every tap handler in this class passes.
     */
    public class TopClick implements View.OnClickListener {
        private ShowLinkedModel model;

        public TopClick(ShowLinkedModel _model) {
            model = _model;
        }

        @Override
        public void onClick(View v) {
            TemplateLogic.skipToTemplate(getActivity(), model, 1);
        }
    }

    /**
     * Adds one equal-weight TextView per item to homeBottom, showing the title with an icon above
     * it; an empty list adds nothing. The icon is the item's image URL loaded asynchronously, or
     * the news_list_bg drawable when the URL is empty or the load fails. A cancelled load leaves
     * the text with no icon.
     */
    private void initHomeBottom(ArrayList<ShowLinkedModel> bottomList) {
        for (int i = 0; i < bottomList.size(); i++) {
            final TextView textView = new TextView(getActivity());
            // Final so that the image callback and the click listener each capture this
            // iteration's item.
            final ShowLinkedModel info = bottomList.get(i);

            if (!TextUtils.isEmpty(info.getImgUrl())) {
                ImageLoader.getInstance().loadImage(info.getImgUrl(),
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri,
                                    View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                    View view, FailReason failReason) {
                                Drawable img = getActivity().getResources()
                                        .getDrawable(R.drawable.news_list_bg);
                                setTopImg(textView, img);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                    View view, Bitmap loadedImage) {
                                Drawable img = new BitmapDrawable(loadedImage);
                                setTopImg(textView, img);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri,
                                    View view) {

                            }
                        });
            } else {
                Drawable img = getActivity().getResources().getDrawable(
                        R.drawable.news_list_bg);
                setTopImg(textView, img);
            }
            textView.setText(info.getTitle());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(18);
            textView.setPadding(0, 5, 0, 0);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TemplateLogic.skipToTemplate(getActivity(), info, 1);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every item splits the row's spare width evenly.
            params.weight = 1;
            homeBottom.addView(textView, params);

        }

    }

    private void setTopImg(TextView textView, Drawable img) {
        // The icon side is two-thirds of menu_column_img_width, truncated to int: 90px gives 60,
        // 100px gives 66.
        int width = (int) (getResources().getDimension(
                R.dimen.menu_column_img_width) / 3 * 2);
        img.setBounds(0, 0, width, width);// 必须设置图片大小，否则不显示
        // Set as the top drawable, so the icon sits above the title.
        textView.setCompoundDrawables(null, img, null, null);
    }

    @Override
    protected void BindData(Object object) {
        // A refresh replaces the rows; any other load appends to them.
        if (isRefresh) {
            homeAdapter.clear();
        }
        // Unchecked cast: the bound object must be an ArrayList.
        ArrayList<Object> hList = (ArrayList<Object>) object;
        homeAdapter.addList(hList);
        homeAdapter.notifyDataSetChanged();
        // Runs after every bind, but the overlay appears only the first time.
        homeLead();
    }

    @Override
    protected void onloadData() {
        para = new RequestpPara();
        para.getPara().put("action", "general/getindexlist");
        para.isIndepenAnalysis = true;
        // Caching is turned on for this request, keyed by the action name.
        para.isCache = true;
        para.setTargetClass(HomeMainEntity.class);
        para.setCacheKey("general/getindexlist");
        requestAction.setRequestpPara(para);
    }

    /**
     * Shows the guide overlay only while the saved flag is false. The flag is saved as soon as the
     * overlay is shown, so it will not return even if it is never touched. Any touch hides it, and
     * returning true consumes the event so nothing beneath receives it.
     */
    public void homeLead() {
        boolean homeLead = SharedPreferencesDao.getHomeLead(getActivity());
        if (homeLead) {
            homeFrameLayout.setVisibility(View.GONE);
        } else {
            homeFrameLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    homeFrameLayout.setVisibility(View.GONE);
                    return true;
                }
            });
            homeFrameLayout.setVisibility(View.VISIBLE);
            SharedPreferencesDao.saveHomeLead(getActivity(), true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume keep the ticker animating only while the fragment is active; onResume
        // needs initAdapter to have already created rtTouTiao.
        rtTouTiao.stopAnim();
    }

    @Override
    public void onResume() {
        super.onResume();
        rtTouTiao.startAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImageLoader is a process-wide singleton, so this empties the cached bitmaps of every
        // screen, not only this one.
        ImageLoader.getInstance().clearMemoryCache();
        // Only a hint to the VM; a collection is not guaranteed.
        System.gc();
    }

    @Override
    public void callback(int position) {
        // position indexes the header's ad list; a null or empty list ignores the tap.
        List<Object> alAdvertinfos = travelHeader.getAlAdvertinfos();
        if (alAdvertinfos != null && alAdvertinfos.size() > 0) {
            ShowLinkedModel showModel = (ShowLinkedModel) (alAdvertinfos
                    .get(position));
            TemplateLogic.skipToTemplate(getActivity(), showModel, 1);
        }

    }

    @Override
    protected void requestData() {
        if (requestAction != null) {
            // The main request runs on every call; the carousel reloads only on a refresh, not on
            // load-more.
            requestAction.execute(isRefresh);
            if (isRefresh)
                headAction.execute(true);
        }
        // Network is checked after the requests start; when offline, the refresh indicator stops
        // and the error alert is shown.
        if (!UIApplication.application.isHasNetWork()) {
            stopRefresh();
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

    @Override
    public void onRollingItemClick(Object value) {
        // Ticker items are NewsModel, so they open the detail screen instead of a template.
        TemplateLogic.skipToDetail(getActivity(), ((NewsModel) value));
    }
}
