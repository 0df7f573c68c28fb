/*
 * Builds the home tab: a carousel banner, a paged grid of service channels that ends in an edit
 * tile, a paged news list, and a title bar whose look and report-contact row come from a remote
 * config. initData builds the request objects and adapters and wires refresh, load-more and
 * search. It then sends the carousel, news, channel and config GET requests through sendHttp and
 * shows any cached first news page until the network answers. Each request has its own listener
 * inner class that fills the views. The channel listener hands showChannels to the
 * HorizontalGridView, which calls back onPageSelected to bind each grid page.
 * newsRequest.pageindex is state shared by refresh, load-more, both error paths and the news
 * listener, which uses it to choose between replacing and appending.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.integration.android.IntentIntegrator;
import com.jaeger.library.StatusBarUtil;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trs.channellib.channel.channel.ChannelEntity;
import com.trs.channellib.channel.channel.helper.ChannelDataHelepr;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.BannerPagerAdapter;
import com.dorrevex.zzjyxxw.adapter.ChannelAdapter;
import com.dorrevex.zzjyxxw.adapter.BlogsAdapter;
import com.dorrevex.zzjyxxw.adapter.NewsAdapter;
import com.dorrevex.zzjyxxw.activity_user.LoginActivity;
import com.dorrevex.zzjyxxw.activity_user.UserCenterActivity;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.util.AppNavigator;
import com.dorrevex.zzjyxxw.util.AppUtils;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.requestbean.AppConfigListRequest;
import com.dorrevex.zzjyxxw.requestbean.HomeCarouselRequest;
import com.dorrevex.zzjyxxw.requestbean.HomeChannelCommitRequest;
import com.dorrevex.zzjyxxw.requestbean.HomeChannelRequest;
import com.dorrevex.zzjyxxw.requestbean.HomeNewsRequest;
import com.dorrevex.zzjyxxw.responsebean.AppConfigListResponse;
import com.dorrevex.zzjyxxw.responsebean.HomeCarouselResponse;
import com.dorrevex.zzjyxxw.responsebean.HomeChannelResponse;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;
import com.dorrevex.zzjyxxw.view.HorizontalGridView;
import com.dorrevex.zzjyxxw.view.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the page listener of the channel grid, so each grid page gets its adapter and click
 * handling in onPageSelected.
 */
public class FragmentHome extends BaseFragment implements HorizontalGridView.PageSelectedListener<String> {
    @BindView(R.id.title_head)
    ImageView titleHead;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.mHorizontalGridView)
    HorizontalGridView mHorizontalGridView;
    @BindView(R.id.mViewpage)
    RollPagerView mViewpage;
    @BindView(R.id.home_listview)
    MyListView homeListview;
    @BindView(R.id.empty_hint)
    View emptyHint;
    @BindView(R.id.empty_textview)
    AppCompatTextView emptyTextview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.model_hint)
    TextView modelHint;
    @BindView(R.id.ll_title)
    LinearLayout titleLin;
    @BindView(R.id.jb_phone)
    TextView jbPhone;
    @BindView(R.id.jb_email)
    TextView jbEmail;
    @BindView(R.id.jb_phone_lin)
    LinearLayout jbPhoneLin;
    @BindView(R.id.home_search)
    EditText homeSearch;
    /**
     * Request objects are built once in initData and reused across sends, so values set on them,
     * such as newsRequest.pageindex, carry over from one call to the next.
     */
    HomeCarouselRequest carouselRequest;
    HomeNewsRequest newsRequest;
    HomeChannelRequest channelRequest;
    HomeChannelCommitRequest channelCommitRequest;
    AppConfigListRequest appConfigRequest;
    /**
     * showChannels holds the channels to display plus one trailing entry whose Name is "-1", which
     * stands for the edit tile. allChannels holds the subscribed channels first and then the
     * others.
     */
    List<HomeChannelResponse.DataBean.MustBean> showChannels = new ArrayList<>();
    List<HomeChannelResponse.DataBean.MustBean> allChannels = new ArrayList<>();
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder2;
    /** The report phone the config gave, dialed from the report row. */
    String reportPhone = "555-0100";
    private ChannelDataHelepr<HomeChannelResponse.DataBean.MustBean> channelHelper;
    private ChannelAdapter appsAdapter;
    public NewsAdapter newsAdapter;
    /**
     * onChannelSeleted indexes into allChannels, not into showChannels, so the index refers to the
     * combined self-then-other order built in HomeChannelListener.
     */
    private ChannelDataHelepr.ChannelDataRefreshListenter channelRefreshListener = new ChannelDataHelepr.ChannelDataRefreshListenter() {
        @Override
        public void onChannelSeleted(boolean isLongClick, int index) {
            AppNavigator.appModelTo(getContext(), allChannels.get(index));
        }

        @Override
        public void updateData() {
            // A new commit request is built on each save and carries the logged-in user's mobile
            // number. The grid only opens the edit popup for a logged-in user.
            channelCommitRequest = new HomeChannelCommitRequest();
            channelCommitRequest.phone = App.getInstance().getLoginInfo().Mobile;

            List myChannel = channelHelper.getMyChannel();
            // IDs are joined with a trailing comma; for example, channels 3 and 7 give "3,7,", and
            // an empty choice sends "".
            String appIds = "";
            for (int i = 0; i < myChannel.size(); i++) {
                appIds += ((ChannelEntity) myChannel.get(i)).getChannelId() + ",";
            }
            channelCommitRequest.appIds = appIds;
            App.getInstance().requestJsonDataGet(getContext(), channelCommitRequest, new ChannelCommitListener(), new VolleyErrorListener());
        }
    };

    /**
     * Glide loads the image asynchronously and sets it as the background only once it is ready, so
     * until then the view keeps its earlier background or theme color.
     */
    private void loadBackground(String url, final View view) {
        Glide.with(this).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                view.setBackground(resource);
            }
        });
    }

    /**
     * Refills showChannels in place rather than replacing it, so the list instance already given
     * to the grid stays the same. The "-1" edit entry is appended last; for example, 6 visible
     * channels give 7 entries, and the list is never empty after this call.
     */
    private void refreshShowChannels(boolean isInit) {
        List<HomeChannelResponse.DataBean.MustBean> visibleChannels = channelHelper.getShowChannels(allChannels, isInit);

        showChannels.clear();
        showChannels.addAll(visibleChannels);
        HomeChannelResponse.DataBean.MustBean appModelBean = new HomeChannelResponse.DataBean.MustBean();
        appModelBean.Name = "-1";
        showChannels.add(appModelBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // The carousel request is fixed to one code and site. The news request starts at page 0
        // with 15 items per page.
        carouselRequest = new HomeCarouselRequest();
        carouselRequest.Code = "index_top_focus_img";
        carouselRequest.SiteID = 168;

        newsRequest = new HomeNewsRequest();
        newsRequest.pagesize = 15;
        newsRequest.pageindex = 0;

        channelRequest = new HomeChannelRequest();
        appConfigRequest = new AppConfigListRequest();
        channelHelper = new ChannelDataHelepr<>(getContext(), channelRefreshListener, title);
        newsAdapter = new NewsAdapter(getActivity(), R.layout.item_home_news_listview);
        homeListview.setAdapter(newsAdapter);
        // A datatype of "3" opens the blog detail by dataid. Every other type opens a web view of
        // the item URL, with a fixed news-detail title for type "1" and the item's own Title
        // otherwise.
        homeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击某个项目 分发数据类别事件
                NewsListResponse.MyList itemData = newsAdapter.getList().get(position);
                if ("3".equals(itemData.datatype)) {
                    BlogsAdapter.goToBlogsInfo(getContext(), itemData.dataid);
                } else {
                    String title = "1".equals(itemData.datatype) ? "新闻详情" : newsAdapter.getList().get(position).Title;
                    App.getInstance().startBaseWebViewActivity(getActivity(), title, newsAdapter.getList().get(position).URL);
                }

            }
        });
        homeListview.setEmptyView(emptyHint);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 资讯列表
                newsRequest.pageindex = 0;
                App.getInstance().requestJsonDataGet(getContext(), newsRequest, new NewsListListener(), new VolleyErrorListener());
                // 更多服务列表
                channelRequest = new HomeChannelRequest();
                App.getInstance().requestJsonDataGet(getContext(), channelRequest, new HomeChannelListener(), new VolleyErrorListener());
                // 获取焦点图
                App.getInstance().requestJsonDataGet(getContext(), carouselRequest, new CarouselListener(), new VolleyErrorListener());
                // 应用配置
                App.getInstance().requestJsonDataGet(getContext(), ApiUrls.configListUrl, appConfigRequest, new AppConfigListener(), null);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // The page is advanced before sending, because NewsListListener reads pageindex to
                // decide whether to append.
                newsRequest.pageindex++;
                App.getInstance().requestJsonDataGet(getContext(), newsRequest, new NewsListListener(), new VolleyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failed page is asked for again by the next load-more.
                        if (newsRequest.pageindex > 0) newsRequest.pageindex--;
                        // The shared VolleyErrorListener only ends a refresh, so the load-more
                        // indicator is ended here.
                        refreshLayout.finishLoadmore();
                        super.onErrorResponse(error);
                    }
                });
            }
        });

        // 响应键盘上的搜索键
        homeSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false lets the system
                // handle any other action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        // The requests are sent before the cache is read, but their responses arrive
        // asynchronously. The cached list therefore appears first and is replaced when page 0
        // comes back.
        sendHttp();
        // The cache holds only a good page 0, so the list shown here matches the page index 0 that
        // newsRequest starts with.
        if (null != DataCache.readObjectList("Cache_Home_NewsList"))
            newsAdapter.setList((List<NewsListResponse.MyList>) DataCache.readObjectList("Cache_Home_NewsList"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder2 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields must not be used; listeners still running after a
        // response would touch unbound views.
        unbinder2.unbind();
    }

    @Override
    public void onPageSelected(final GridView gridView, final List mList, int currentPage) {
        appsAdapter = new ChannelAdapter(getContext(), R.layout.item_home_apps_gridview, mList);
        gridView.setAdapter(appsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击某个项目 分发数据类别事件
                HomeChannelResponse.DataBean.MustBean itemData = (HomeChannelResponse.DataBean.MustBean) mList.get(position);
                // The "-1" sentinel is the edit tile: a logged-in user gets the helper's channel
                // popup, and anyone else is sent to login.
                if ("-1".equals(itemData.Name)) {
                    // 编辑
                    if (App.getInstance().isLogin()) {
                        channelHelper.showPop();
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    AppNavigator.appModelTo(getActivity(), itemData);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停轮播
        mViewpage.pause();
    }

    /**
     * Sends four independent GETs whose responses may arrive in any order. Unlike a
     * pull-to-refresh, this reuses the existing channelRequest.
     */
    public void sendHttp() {
        // 获取焦点图
        App.getInstance().requestJsonDataGet(getContext(), carouselRequest, new CarouselListener(), new VolleyErrorListener());
        App.getInstance().requestJsonDataGet(getContext(), newsRequest, new NewsListListener(), new VolleyErrorListener());
        // 更多服务列表
        App.getInstance().requestJsonDataGet(getContext(), channelRequest, new HomeChannelListener(), new VolleyErrorListener());
        // 应用配置
        App.getInstance().requestJsonDataGet(getContext(), ApiUrls.configListUrl, appConfigRequest, new AppConfigListener(), null);
    }

    public void setHomeCarouselData(final HomeCarouselResponse response) {
        // A text hint view is set for the page indicator.
        Drawable unSelectDrawable = getActivity().getResources().getDrawable(R.mipmap.flat_dian1);
        mViewpage.setHintView(new com.jude.rollviewpager.hintview.TextHintView(getContext()));
        mViewpage.setAdapter(new BannerPagerAdapter(mViewpage, response.data.list));
        // The banner height is half the screen width; for example, 1080 px gives 540 px, a 2:1
        // banner.
        int bannerHeight = App.getInstance().getScreenWidth() / 2;
        mViewpage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
        mViewpage.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked item is looked up in the captured response at click time, and only
                // an item with a non-empty URL opens a web view.
                if (!TextUtils.isEmpty(response.data.list.get(position).URL)) {
                    App.getInstance().startBaseWebViewActivity(getActivity(), response.data.list.get(position).Title, response.data.list.get(position).URL);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The avatar is loaded only when logged in; otherwise the layout's own image stays.
        if (App.getInstance().isLogin()) {
            GlideUtils.glide(App.getInstance().getLoginInfo().HeadImg, titleHead, R.mipmap.head_round_blue);
        }
        //启动轮播
        mViewpage.resume();
    }

    @OnClick({R.id.title_head, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_head:
                getActivity().startActivity(new Intent(context, UserCenterActivity.class));
                break;
            case R.id.title_right:
                // Scanning requires login. Because the integrator is built on the activity, the
                // scan result goes to the activity rather than to this fragment.
                if (!App.getInstance().isLogin()) {
                    App.getInstance().toast("请登录后扫码");
                    return;
                }
                IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                intentIntegrator.setPrompt("请将二维码置于取景框内扫描");
                intentIntegrator.setOrientationLocked(true);
                intentIntegrator.initiateScan();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.jb_phone_lin)
    public void onViewClickedJb() {
        // Dials reportPhone, first asking for the call permission where the platform requires it.
        requestCallPhone();
    }


    class HomeChannelListener implements Response.Listener<HomeChannelResponse> {
        @Override
        public void onResponse(HomeChannelResponse response) {
            // Any channel response ends a pending refresh. Channels from other are forced to
            // IsSubscible 0 before being appended after the subscribed ones.
            refreshLayout.finishRefresh();
            allChannels.clear();
            allChannels.addAll(response.data.self);
            for (HomeChannelResponse.DataBean.MustBean bean : response.data.other) {
                bean.IsSubscible = 0;
                allChannels.add(bean);
            }
            refreshShowChannels(true);
            if (showChannels.size() > 0) {
                modelHint.setVisibility(View.GONE);
            }
            // Defaults to 5 columns and 5 per page. When the stored big-icon flag is true, the
            // grid becomes 120 dp high and uses 4.
            int pageCount = 5;
            if ((Boolean) SPUtils.get(getContext(), "sp_app_is_big", false)) {
                mHorizontalGridView.getLayoutParams().height = AppUtils.dip2px(getContext(), 120);
                pageCount = 4;
            }
            mHorizontalGridView.setNumColumns(pageCount);
            mHorizontalGridView.setPageCount(pageCount);
            mHorizontalGridView.setOnGridPageSelectedListener(FragmentHome.this);
            mHorizontalGridView.setAdapterDatas(showChannels);
        }
    }

    class AppConfigListener implements Response.Listener<AppConfigListResponse> {
        @Override
        public void onResponse(AppConfigListResponse response) {
            if (null == response) return;
            if (null != response.data) {
                // A background image takes priority over the theme color for the title bar, but
                // the theme color still tints the status bar when the image is used.
                if (!TextUtils.isEmpty(response.data.BackgroundImage)) {
                    //背景图片
                    loadBackground(response.data.BackgroundImage, titleLin);
                } else if (!TextUtils.isEmpty(response.data.ThemeColor)) {
                    //主题颜色
                    titleLin.setBackgroundColor(Color.parseColor(response.data.ThemeColor));
                }
                if (!TextUtils.isEmpty(response.data.ThemeColor)) {
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException on other strings.
                    StatusBarUtil.setColor(getActivity(), Color.parseColor(response.data.ThemeColor), 0);
                }
                // IsShow is read from the response itself, not from data. A value of 0 hides the
                // report row, and any other value shows it.
                if (response.IsShow == 0) {
                    jbPhoneLin.setVisibility(View.GONE);
                } else {
                    //举报
                    jbPhoneLin.setVisibility(View.VISIBLE);
                    // The texts are set only when both phone and email are given; the gray filter
                    // step below runs either way.
                    if (null == response.data) return;
                    String phone = response.data.Phone;
                    String email = response.data.Email;
                    // reportPhone and both texts change only when phone and email are both
                    // non-empty. Otherwise the previous number and layout texts stay.
                    if (null != phone && phone.length() >= 1 && null != email && email.length() >= 1) {
                        reportPhone = phone;
                        jbPhone.setText("举报电话: " + response.data.Phone);
                        jbEmail.setText("举报邮箱: " + response.data.Email);
                    }
                }
                //是否为灰色
                SPUtils.put(context, "sp_app_is_gray", response.data.Filter);
                // Filter is stored and then read back from preferences. Only the value 1 turns the
                // app gray here.
                int isgray = (int) SPUtils.get(getContext(), "sp_app_is_gray", 0);
                if (isgray == 1) {
                    AppUtils.appToGray(getContext());
                }
            }
        }
    }

    class CarouselListener implements Response.Listener<HomeCarouselResponse> {
        @Override
        public void onResponse(final HomeCarouselResponse response) {
            // The carousel response is saved to the cache before the banner is shown.
            DataCache.saveObject(response, "Cache_Home_Carouse");
            setHomeCarouselData(response);
        }
    }

    class NewsListListener implements Response.Listener<NewsListResponse> {
        @Override
        public void onResponse(NewsListResponse response) {
            // Ends both indicators, because this listener serves refresh, first load and load-more
            // alike.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            // Only a good page 0 is cached, so the list restored in initData is always the first page.
            if (1 == response.status && newsRequest.pageindex == 0)
                DataCache.saveObjectList(response.data.list, "Cache_Home_NewsList");

            if (1 == response.status) {
                if (newsRequest.pageindex == 0) {
                    newsAdapter.setList(response.data.list);
                } else {
                    newsAdapter.add(response.data.list);
                }
            } else {
                // On a non-1 status, the page index steps back so the next load-more asks for the
                // same page again. Page 0 stays at 0. The server message is shown.
                if (newsRequest.pageindex > 0) newsRequest.pageindex--;
                App.getInstance().toast(response.msg);
            }
        }
    }

    class ChannelCommitListener implements Response.Listener<HomeChannelResponse> {
        @Override
        public void onResponse(HomeChannelResponse response) {
            App.getInstance().toast(response.msg);
            // Re-fetches channels with the existing request, so the grid is rebuilt from the
            // server's view of the new subscription.
            App.getInstance().requestJsonDataGet(getContext(), channelRequest, new HomeChannelListener(), new VolleyErrorListener());

        }
    }

    @OnClick(R.id.rl_search)
    public void onViewClickedSearch() {
        startSearch();
    }

    /**
     * 开始搜索
     */
    private void startSearch() {

        try {
            // Non-blank text opens the search page with the text URL-encoded as UTF-8, so "a b"
            // becomes "a+b". Blank text opens the search index. Only the emptiness test uses the
            // trimmed text; the untrimmed text is what gets encoded.
            if (null != homeSearch.getText() && homeSearch.getText().toString().trim().length() >= 1) {
                App.getInstance().startBaseWebViewActivity(getContext(), "搜索", "http://search.portal.example/search.html?word=" + URLEncoder.encode(homeSearch.getText().toString(), "UTF-8"));
            } else {
                App.getInstance().startBaseWebViewActivity(getContext(), "搜索", "http://search.portal.example/index.html");
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback is not expected to run.
            App.getInstance().startBaseWebViewActivity(getContext(), "搜索", "http://search.portal.example/search.html?");
            e.printStackTrace();
        }
    }

    private void callPhone() {
        //intent为action为ACTION_CALL，数据为tel:xxxxxxxxxxx
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + reportPhone));
        //直接拨打电话
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 100 matches the one used in requestCallPhone; any other code goes to
            // the base class.
            case 100:
                // An empty grantResults array means the request was cancelled, and it is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();

                } else {
                    Toast.makeText(getContext(), "请允许使用电话功能！", Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void requestCallPhone() {
        // Runtime permission checks apply only from Android M; below that, the install-time grant
        // is enough and the call goes straight through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
                return;
            }
        }
        callPhone();
    }

    /**
     * Shared error handling ends a refresh and shows the error message, but does not end a
     * load-more; that is why the load-more path overrides it.
     */
    class VolleyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            refreshLayout.finishRefresh();
            App.getInstance().toast(error.getMessage());
        }
    }
}
