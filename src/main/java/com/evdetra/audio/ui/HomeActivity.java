/*
 * Builds the home tab: a paged list of dynamic items with pull-to-refresh and load-more, a looping
 * banner pager with indicator dots, and a title menu. onCreateView initializes the views once,
 * requests the first list page and company info with a timestamp and the device's last stored
 * signature, then sets the list listeners. showBanners builds the pager from the banners field
 * with a wrap-around copy at each end, and onPageSelected and onPageScrollStateChanged keep the
 * loop seamless. A news broadcast receiver is registered in onResume and unregistered in onPause,
 * and a scheduler rotates the banners every five seconds between onStart and onStop.
 */
package com.evdetra.audio.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.entity.Banner;
import com.evdetra.audio.ui.adapter.CustomPagerAdapter;
import com.evdetra.audio.ui.adapter.DynamicListAdapter;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.ImageUtils;
import com.evdetra.audio.wight.TitleMenu;
import com.evdetra.audio.wight.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * getActivity() returns null while the fragment is constructed, so initViews assigns the real
     * activity here.
     */
    Context context = getActivity();
    /**
     * Pager position of the shown banner, kept in 1..n because positions 0 and n+1 hold wrap
     * copies.
     */
    int currentPage = 1;
    MainActivity mainActivity;
    XListView listView;
    TitleMenu titleMenu;
    private ArrayList<View> bannerViews;
    ViewPager bannerPager;
    List<Banner> banners;
    PagerAdapter bannerAdapter;
    private View rootView;
    private ViewGroup indicatorContainer;
    private ArrayList<View> indicatorViews;
    private int currentIndicator;
    private ScheduledExecutorService scheduler;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_empty)
            .cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.ic_empty).build();
    /**
     * Set on selection and cleared at idle, so the silent jump from a wrap copy to its real page
     * happens once per swipe.
     */
    private boolean pageChanging = false;
    /**
     * Five items per request; pageNumber is the page last requested, and requests stop once it
     * passes maxPage.
     */
    int pageSize = 5;
    int pageNumber = 1;
    int maxPage = 1;
    /**
     * Passed to loadPage in initViews, so the first load replaces any items in the adapter.
     */
    public boolean refreshable = true;
    boolean loading = false;
    DynamicListAdapter listAdapter;
    BroadcastReceiver newsReceiver = new HomeMenuNewsReceiver(this);
    Handler handler = new HomeBannerHandler(this);
    private DeviceDao signer;

    /**
     * Reads the banners field rather than the list passed to showBanners, so banners must already
     * hold that list.
     */
    private void addBannerImage(int icon) {
        LinearLayout.LayoutParams layoutParams;
        ImageView imageView = new ImageView(getActivity());
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.displayImage(banners.get(icon).getImgPath(), imageView, displayOptions);
        bannerViews.add(imageView);
    }

    private int getBannerCount() {
        return banners != null ? banners.size() : 0;
    }

    private void addIndicator(int icon) {
        // Dots are only added while their count differs from the banner count, so rebuilding with
        // the same number of banners reuses the existing dots.
        boolean useExisted = indicatorViews.size() == banners.size();
        if (!useExisted) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    AppUtil.dpToPx(8.0F), AppUtil.dpToPx(8.0F));
            lp.setMargins(AppUtil.dpToPx(3.0F), 0, AppUtil.dpToPx(3.0F), 0);
            imageView.setLayoutParams(lp);
            imageView.setBackgroundResource(R.drawable.indicator_bg);
            if (icon == 0) {
                imageView.setEnabled(false);
            }
            indicatorViews.add(imageView);
            indicatorContainer.addView(imageView);
        }
    }

    /**
     * Any exception from building or sending the request is printed and dropped, so a failure
     * leaves the screen without company info.
     */
    public void loadRecommendData() {
        try {
            long timestamp = System.currentTimeMillis();
            String sign = signer.getLastSn();
            ApiRequests.getCompanyInfo(new CompanyInfoCallback(this,
                    getActivity(), false), timestamp, sign);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerNewsReceiver(String action) {
        IntentFilter myDynamicFilter = new IntentFilter();
        myDynamicFilter.addAction(action);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; each
        // registration here must be matched by the unregister in onPause.
        getActivity().registerReceiver(newsReceiver, myDynamicFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    public void initViews(View rootView) {
        context = getActivity();
        signer = new DeviceDao(getActivity());
        listAdapter = new DynamicListAdapter(getActivity(), null);
        mainActivity = (MainActivity) getActivity();
        titleMenu = (TitleMenu) rootView.findViewById(R.id.rl_long_play_title);
        listView = (XListView) rootView.findViewById(R.id.lv_dynamic_list);
        bannerPager = (ViewPager) rootView.findViewById(R.id.pager_banner);
        indicatorContainer = (ViewGroup) rootView
                .findViewById(R.id.layout_indicator);
        listView.setAdapter(listAdapter);
        indicatorViews = new ArrayList<View>();
        initTitleMenu();
        listView.setPullLoadEnable(true);
        listView.setPullUpMore(false);
        // Runs after the adapter is set, because a replacing load clears the adapter's items.
        loadPage(refreshable);
    }

    /**
     * Called after initViews, because listView is only found there.
     */
    private void setListeners() {
        listView.setOnItemClickListener(new DynamicItemClickListener(this));
        listView.setXListViewListener(new HomeDrawerListener(this));
    }

    /**
     * Pager position 3 maps to dot 2; the new dot is disabled to mark it active and the old one
     * re-enabled.
     */
    private void updateIndicator(int activeIcon) {
        int position = activeIcon - 1;
        boolean validPosition = position >= 0
                && position <= bannerViews.size() - 1;
        if (validPosition && currentIndicator != position) {
            indicatorContainer.getChildAt(position).setEnabled(false);
            indicatorContainer.getChildAt(currentIndicator).setEnabled(true);
            currentIndicator = position;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleMenu() {
        titleMenu.setTitleType(TitleMenu.typeOne);
        titleMenu.setHomeListener(new HomeMenuListener(this));
    }

    @SuppressLint("SimpleDateFormat")
    final void updateRefreshTime() {
        String time = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
                .format(new Date());
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view survives view re-creation; one that still has a parent is detached and
        // returned without a second initialization.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_home, null);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        } else {
            initViews(rootView);
            loadRecommendData();
            setListeners();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed in onPause, so news broadcasts are handled only
        // while the tab is in the foreground.
        registerNewsReceiver("com.evdetra.audio.receiver.BROADCAST_NEWS");
        titleMenu.startTimedTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(newsReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // The jump runs only when the pager is idle, so the swap from a wrap copy to its real page
        // is not seen.
        if (arg0 == ViewPager.SCROLL_STATE_IDLE && pageChanging) {
            pageChanging = false;
            bannerPager.setCurrentItem(currentPage, false);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        pageChanging = true;
        // 首尾的过渡页越界时跳回对应的真实页，实现循环轮播
        if (banners != null) {
            // With 3 banners, selecting 4 gives currentPage 1 and selecting 0 gives 3; while
            // banners is null the page is left unchanged.
            if (arg0 > getBannerCount()) {
                currentPage = 1;
            } else if (arg0 < 1) {
                currentPage = getBannerCount();
            } else {
                currentPage = arg0;
            }
        }
        updateIndicator(currentPage);
        mainActivity.getSlidingMenu().setTouchModeAbove(0);
    }

    public void sendBroadcastAction(String action) {
        // 发送广播
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        getActivity().sendBroadcast(broadcastIntent);
        System.out.println(action + "广播发送成功");
    }

    /**
     * With 3 banners the views are [banner 2, 0, 1, 2, banner 0], five pages, and the pager opens
     * on position currentPage, which is the first real banner.
     */
    public void showBanners(List<Banner> bannerList) {
        bannerViews = new ArrayList<View>();
        addBannerImage(getBannerCount() - 1);
        for (int i = 0; i < bannerList.size(); i++) {
            addBannerImage(i);
            addIndicator(i);
        }
        // The trailing copy of the first banner lets a forward swipe from the last banner land on
        // it before onPageScrollStateChanged jumps back to position 1.
        addBannerImage(0);
        bannerAdapter = new CustomPagerAdapter(bannerViews,
                new BannerClickListener(this, bannerList));
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(this);
        bannerPager.setCurrentItem(currentPage, false);
    }

    /**
     * A replacing load resets to page 1 and clears the list; otherwise the page number increases
     * by one.
     */
    public void loadPage(boolean replace) {
        if (replace) {
            pageNumber = 1;
            listAdapter.clearItems();
        } else {
            pageNumber++;
        }
        // With maxPage at 1, the first load requests page 1, and a following load-more raises
        // pageNumber to 2 and sends nothing unless maxPage has been raised.
        if (pageNumber <= maxPage) {
            long timestamp = System.currentTimeMillis();
            String sign = signer.getLastSn();
            ApiRequests.getDynamicList(new DynamicListCallback(this,
                    getActivity(), false), timestamp, sign, pageSize,
                    pageNumber);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new executor is built on each start because the one shut down in onStop cannot be
        // reused; it first runs after 1 second, then every 5 seconds.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(
                new BannerAutoSwitchRunnable(this), 1, 5, TimeUnit.SECONDS);
    }

    @Override
    public void onStop() {
        super.onStop();
        scheduler.shutdown();
    }

}
