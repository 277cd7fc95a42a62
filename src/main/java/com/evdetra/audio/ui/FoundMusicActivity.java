/*
 * Shows a music discovery screen: a looping image carousel with indicator dots, eleven chart
 * sections and a daily list inside a pull-to-refresh scroll view. onCreateView inflates the layout
 * once, and initViews finds the views, starts one HandlerThread per data source and posts a load
 * task to each, so the loads run off the UI thread in parallel. setBanners builds carousel pages
 * with a copy at each end. onPageSelected maps a pager index to a banner, and
 * onPageScrollStateChanged then jumps back onto a real page. onStart and onStop create and stop
 * the carousel timer, and onDestroy quits the loader threads and unregisters the news receiver.
 */
package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.api.XiamiApi;
import com.evdetra.audio.entity.Banner;
import com.evdetra.audio.ui.adapter.CustomPagerAdapter;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.base.BaseFragment;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.ImageUtils;
import com.evdetra.audio.wight.MusicType;
import com.evdetra.audio.wight.TitleMenu;
import com.evdetra.audio.wight.pull.OnPullListener;
import com.evdetra.audio.wight.pull.PullScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 发现音乐界面
 */
public class FoundMusicActivity extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, OnPullListener {

	MainActivity mainActivity;

	/**
	 * 轮播图片数据项
	 */
	List<Banner> banners;
	/**
	 * Carousel pages in pager order: a copy of the last banner, every banner in order, then a copy
	 * of the first, so n banners give n + 2 pages.
	 */
	private ArrayList<View> bannerViews;
	/**
	 * One indicator dot per banner. The list is created once in initViews and kept across
	 * setBanners calls, which is why addDot checks its size.
	 */
	private List<View> dotViews;
	ViewPager viewPager;
	private ScheduledExecutorService scheduler;
	PullScrollView pullScrollView;

	PagerAdapter pagerAdapter;
	private int clickCount = 0;
	private TextView moreButton;
	ImageView topImageLeft, topImageRight;
	MusicType newSongsChart, musicChart, originalChart, demoChart,
			billboardChart, hitoChart, jinggeChart, ukChart, oriconChart,
			mnetChart, fengyunChart;

	/**
	 * Pager index of the shown page. It starts at 1 because index 0 holds the copy of the last
	 * banner, and onPageSelected keeps it between 1 and the banner count.
	 */
	int currentPage = 1;

	TitleMenu titleMenu;
	DeviceDao bannerAdapter;

	/**
	 * Index of the dot currently disabled to mark the selection; 0 matches the first dot, which
	 * addDot disables.
	 */
	private int currentDot;

	/**
	 * 各榜单数据加载所用的后台线程Handler
	 */
	private Handler bannerHandler, hotHandler, newHandler, dayHandler,
			origHandler, demoHandler, billboardHandler, hitoHandler,
			jinggeHandler, ukHandler, oriconHandler, mnetHandler,
			fengyunHandler;

	/**
	 * Set on each page selection and cleared when scrolling goes idle, so the silent jump in
	 * onPageScrollStateChanged happens once per swipe.
	 */
	private boolean pageChanging = false;// 判断viewpager是否在翻页
	private LoadingResponseHandler topListTask;
	private LoadingResponseHandler chartTask;
	private View rootView;
	private LinearLayout bannerHeader;

	/**
	 * Both handlers use the no-argument looper form, so they run on the looper of the thread that
	 * creates the fragment.
	 */
	Handler callbackHandler = new Handler(new FoundMusicMessageHandler(this));
	Handler uiHandler = new Handler(new PageSwitchHandler(this));
	BroadcastReceiver newsReceiver = new MenuNewsReceiver(this);
	private ViewGroup indicatorLayout;
	/**
	 * Shows week_defeat while an image loads and when its URI is empty, and caches the loaded
	 * image in memory and on disk.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.week_defeat).cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.week_defeat)
			.build();

	/**
	 * The chart type goes both to the response handler and to the request, so the handler knows
	 * which chart the reply belongs to.
	 */
	public void loadChart(int type) {
		chartTask = new SongDetailResponseHandler(this, getActivity(), false, type);
		XiamiApi.getRankSongs(chartTask, type);
	}

	private void setupTitleMenu() {
		titleMenu.setTitleType(TitleMenu.typeOne);
		titleMenu.setHomeListener(new FoundMusicActionListener(this));
	}

	/**
	 * Reads the last stored sn from the DeviceDao and sends it with the current time. Any
	 * exception, including one from the DAO, is printed and swallowed, so the caller keeps
	 * running.
	 */
	final void syncTime() {
		try {
			long nowTime = System.currentTimeMillis();
			String sn = bannerAdapter.getLastSn();
			ExplainJsonResponseHandler pTask = new ExplainJsonResponseHandler(this, getActivity(), false);
			ApiRequests.getCompanyInfo(pTask, nowTime, sn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int bannerCount() {
		return banners != null ? banners.size() : 0;
	}

	@Override
	public void onPullRefresh() {
		// The no-argument Handler uses the calling thread's looper, so the retry runnable runs
		// there after a 2000 ms delay.
		new Handler().postDelayed(new NetworkRetryRunnable(this), 2000);
	}

	@Override
	public void onPullLoadMore() {
	}

	public void loadTopList(int offset) {
		// Only the response handler receives the offset; the daily-songs request itself takes
		// none.
		topListTask = new DayTopResponseHandler(this, getActivity(), false, offset);
		XiamiApi.getDailySongs(topListTask);
	}

	/**
	 * Called from onCreateView only when rootView is first inflated. The views must be found before
	 * the menu is set up and the loads are posted.
	 */
	public void initViews(View rootView) {
		pullScrollView = (PullScrollView) rootView
				.findViewById(R.id.pullScrollView1);
		bannerHeader = (LinearLayout) View.inflate(getActivity(),
				R.layout.banner_view, null);
		viewPager = (ViewPager) bannerHeader.findViewById(R.id.vp_basis);
		indicatorLayout = (ViewGroup) bannerHeader
				.findViewById(R.id.ll_circel_dian);

		pullScrollView.setHeader(bannerHeader);
		pullScrollView.setOnPullListener(this);
		moreButton = (TextView) rootView.findViewById(R.id.tv_more);
		topImageLeft = (ImageView) rootView.findViewById(R.id.iv_top_left);
		topImageRight = (ImageView) rootView.findViewById(R.id.iv_top_right);
		mainActivity = (MainActivity) this.getActivity();
		bannerAdapter = new DeviceDao(getActivity());
		dotViews = new ArrayList<View>();
		newSongsChart = (MusicType) rootView.findViewById(R.id.ml_newchart);
		musicChart = (MusicType) rootView.findViewById(R.id.ml_chart);

		originalChart = (MusicType) rootView.findViewById(R.id.ml_Original);

		demoChart = (MusicType) rootView.findViewById(R.id.ml_Demo);
		billboardChart = (MusicType) rootView.findViewById(R.id.ml_Billboard);
		hitoChart = (MusicType) rootView.findViewById(R.id.ml_hit);
		jinggeChart = (MusicType) rootView.findViewById(R.id.ml_jingge);
		ukChart = (MusicType) rootView.findViewById(R.id.ml_uk);
		oriconChart = (MusicType) rootView.findViewById(R.id.ml_oricon);
		fengyunChart = (MusicType) rootView.findViewById(R.id.ml_fengyun);
		mnetChart = (MusicType) rootView.findViewById(R.id.ml_mnet);
		titleMenu = (TitleMenu) rootView.findViewById(R.id.tm_title_menu);

		moreButton.setOnClickListener(this);
		newSongsChart.setMusicType("虾米新歌榜");
		musicChart.setMusicType("虾米音乐榜");
		originalChart.setMusicType("虾米原创榜");
		demoChart.setMusicType("虾米Demo榜");
		billboardChart.setMusicType("美国Billboard单曲榜");
		hitoChart.setMusicType("hito中文排行榜");
		jinggeChart.setMusicType("劲歌金榜");
		ukChart.setMusicType("英国UK单曲榜");
		oriconChart.setMusicType("oricon公信单曲榜");
		fengyunChart.setMusicType("音乐风云榜");
		mnetChart.setMusicType("韩国MNET音乐排行榜");
		pullScrollView.reset();
		setupTitleMenu();
		initHandlers();
		// postChartLoads must come after initHandlers, because it posts to the handlers that
		// method creates and they are null before it runs.
		postChartLoads();

	}

	/**
	 * Builds one full-size page for the banner at position, loads its image asynchronously with
	 * displayOptions and appends the page to bannerViews. position indexes the banners field.
	 */
	private void addBannerView(int position) {
		ImageView indicatorView = new ImageView(getActivity());
		indicatorView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageUtils.displayImage(banners.get(position).getImgPath(),
				indicatorView, displayOptions);
		bannerViews.add(indicatorView);
	}

	/**
	 * Adds one 8 dp dot with 3 dp side margins to the indicator row. The size check stops a second
	 * setBanners call from doubling the dots, since dotViews outlives bannerViews.
	 */
	private void addDot(int i) {
		// 防止重复添加指示点
		if (dotViews.size() == banners.size()) {
			return;
		}
		ImageView v = new ImageView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				AppUtil.dpToPx(8.0F), AppUtil.dpToPx(8.0F));
		lp.setMargins(AppUtil.dpToPx(3.0F), 0, AppUtil.dpToPx(3.0F), 0);
		v.setLayoutParams(lp);
		v.setBackgroundResource(R.drawable.dot_background);
		// 默认显示第一张, 设置其指示点不可用状态
		if (i == 0) {
			v.setEnabled(false);
		}
		indicatorLayout.addView(v);
		dotViews.add(v);
	}

	/**
	 * Sends an implicit broadcast that carries only the action string, then logs to standard
	 * output.
	 */
	public void sendBroadcastAction(String action) {
		Intent broadcast = new Intent();
		broadcast.setAction(action);
		getActivity().sendBroadcast(broadcast);
		System.out.println(action + "广播发送成功");
	}

	/**
	 * Example with three banners b0, b1, b2: the pages become [b2, b0, b1, b2, b0] and the pager
	 * opens on index 1, which is b0. addBannerView and addDot read the banners field, so it must
	 * already hold a non-empty list when this runs; with no banners, bannerCount() - 1 is -1 and
	 * the lookup throws.
	 */
	public void setBanners(List<Banner> banners) {
		bannerViews = new ArrayList<View>();
		// 把最后一张添加为第一张占位图
		addBannerView(bannerCount() - 1);
		for (int i = 0; i < banners.size(); i++) {
			addBannerView(i);
			addDot(i);
		}
		// 添加占位图
		addBannerView(0);
		pagerAdapter = new CustomPagerAdapter(bannerViews,
				new BannerItemClickListener(this, banners));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// 显示当前页, 默认为第二张图片
		viewPager.setCurrentItem(currentPage, false);
	}

	/**
	 * 初始化Handler, 每个Handler使用自己的线程
	 */
	private void initHandlers() {
		HandlerThread bannerThread = new HandlerThread("banner");
		HandlerThread hotThread = new HandlerThread("hot");
		HandlerThread newThread = new HandlerThread("new");
		HandlerThread origThread = new HandlerThread("orig");
		HandlerThread demoThread = new HandlerThread("demo");
		HandlerThread dayThread = new HandlerThread("day");
		HandlerThread billboardThread = new HandlerThread("BILLBOARD");
		HandlerThread hitoThread = new HandlerThread("HITO");
		HandlerThread jinggeThread = new HandlerThread("JINGGE");
		HandlerThread ukThread = new HandlerThread("UK");
		HandlerThread oriconThread = new HandlerThread("ORICON");
		HandlerThread mnetThread = new HandlerThread("MNET");
		HandlerThread fengyunThread = new HandlerThread("FENGYUN");
		// Each thread is started before getLooper is called, because HandlerThread.getLooper
		// returns null for a thread that has not started. For a started thread, it waits until the
		// looper exists.
		bannerThread.start();
		hotThread.start();
		newThread.start();
		origThread.start();
		demoThread.start();
		dayThread.start();
		billboardThread.start();
		hitoThread.start();
		jinggeThread.start();
		ukThread.start();
		oriconThread.start();
		mnetThread.start();
		fengyunThread.start();

		bannerHandler = new Handler(bannerThread.getLooper());
		hotHandler = new Handler(hotThread.getLooper());
		newHandler = new Handler(newThread.getLooper());
		origHandler = new Handler(origThread.getLooper());
		dayHandler = new Handler(dayThread.getLooper());
		demoHandler = new Handler(demoThread.getLooper());
		billboardHandler = new Handler(billboardThread.getLooper());
		hitoHandler = new Handler(hitoThread.getLooper());
		jinggeHandler = new Handler(jinggeThread.getLooper());
		ukHandler = new Handler(ukThread.getLooper());
		oriconHandler = new Handler(oriconThread.getLooper());
		mnetHandler = new Handler(mnetThread.getLooper());
		fengyunHandler = new Handler(fengyunThread.getLooper());

	}

	/**
	 * Posts one task to each of the thirteen handlers. Each load therefore runs on its own
	 * background thread, and a slow request holds up neither the others nor the UI thread.
	 */
	final void postChartLoads() {
		bannerHandler.post(new RefreshActivityTask(this));
		hotHandler.post(new LoadTabOneTask(this));
		newHandler.post(new LoadTabTwoTask(this));
		origHandler.post(new LoadTabThreeTask(this));
		demoHandler.post(new LoadTabFourTask(this));
		dayHandler.post(new LoadFirstTabTask(this));
		billboardHandler.post(new FoundMusicRefreshTask5(this));
		hitoHandler.post(new FoundMusicRefreshTask6(this));
		jinggeHandler.post(new FoundMusicRefreshTask7(this));
		ukHandler.post(new FoundMusicRefreshTask8(this));
		oriconHandler.post(new FoundMusicRefreshTask9(this));
		mnetHandler.post(new FoundMusicRefreshTask10(this));
		fengyunHandler.post(new FoundMusicRefreshTask11(this));
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 * @param position
	 */
	@Override
	public void onPageScrollStateChanged(int position) {
		// The argument named position is the scroll state, and 0 is ViewPager's idle state. Once a
		// swipe settles, the pager jumps without animation to currentPage. A swipe that lands on
		// an end copy thus moves to the matching real page, and the loop looks seamless.
		if (position == 0 && pageChanging) {
			pageChanging = false;
			viewPager.setCurrentItem(currentPage, false);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		this.pageChanging = true;
		if (banners != null) {
			// Example with three banners: index 4, the trailing copy of b0, maps to 1; index 0,
			// the leading copy of b2, maps to 3; indexes 1 to 3 map to themselves. If banners is
			// null, currentPage keeps its old value.
			if (position > bannerCount()) {
				currentPage = 1;
			} else if (position < 1) {
				currentPage = bannerCount();
			} else {
				currentPage = position;
			}
		}
		updateDot(currentPage);
		mainActivity.getSlidingMenu().setTouchModeAbove(0);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.tv_more:
			// Offsets cycle 2, 4, … 18 and then back to 0. At 16 a tap gives 18, and at 18 the
			// next tap resets to 0.
			if (clickCount < 18) {
				clickCount += 2;
				loadTopList(clickCount);
			} else {
				clickCount = 0;
				loadTopList(clickCount);
			}
			break;
		// Both top images open TopMusicActivity with the same type extra, 0.
		case R.id.iv_top_left:
			i = new Intent(getActivity(), TopMusicActivity.class).putExtra(
					"type", 0);
			startActivity(i);
			break;
		case R.id.iv_top_right:
			i = new Intent(getActivity(), TopMusicActivity.class).putExtra(
					"type", 0);
			startActivity(i);
			break;

		}

	}

	/**
	 * 更新指示点的选中位置
	 * 
	 * @param position
	 */
	private void updateDot(int position) {
		// Converts a pager index to a dot index, so currentPage 3 marks dot 2. Nothing changes
		// when the index is negative, past the checked bound or already selected. Otherwise the
		// new dot is disabled and the old one re-enabled.
		int index = position - 1;
		if (index < 0 || index > bannerViews.size() - 1
				|| currentDot == index) {
			return;
		}
		indicatorLayout.getChildAt(index).setEnabled(false);
		// 之前选中的指示点恢复可用
		indicatorLayout.getChildAt(currentDot).setEnabled(true);
		this.currentDot = index;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 第一次加载布局
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.found_user2, null);
			// Views, handler threads and chart loads are set up only when the view is first
			// inflated, so returning to the fragment does not start them again.
			initViews(rootView);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) { // 如果这个rootView有父级，那么当前会添加到这个父级，系统会抛出异常
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(newsReceiver);
		quitHandlerThreads();
	}

	private void quitHandlerThreads() {
		Handler[] handlers = { bannerHandler, hotHandler, newHandler, dayHandler,
				origHandler, demoHandler, billboardHandler, hitoHandler,
				jinggeHandler, ukHandler, oriconHandler, mnetHandler,
				fengyunHandler };
		// Quitting each looper ends its HandlerThread. Handlers that are still null, as when the
		// view was never created, are skipped.
		for (Handler handler : handlers) {
			if (handler != null) {
				handler.getLooper().quit();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		titleMenu.startTimedTask();
		// Registered on the first resume and unregistered only in onDestroy.
		registerNewsReceiver("com.evdetra.audio.receiver.BROADCAST_NEWS");
		System.out.println("music");
	}

	private boolean newsReceiverRegistered = false;

	/**
	 * The flag keeps later resumes from registering the same receiver again. RECEIVER_NOT_EXPORTED
	 * limits delivery to broadcasts sent from within this app.
	 */
	private void registerNewsReceiver(String action) {
		if (newsReceiverRegistered) {
			return;
		}
		newsReceiverRegistered = true;
		IntentFilter newsFilter = new IntentFilter();
		newsFilter.addAction(action);
		getActivity().registerReceiver(newsReceiver, newsFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new executor is made on each start, because onStop shuts the previous one down and a
		// shut-down executor rejects new tasks.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// 1秒后开始, 每2秒执行一次轮播任务
		scheduler.scheduleAtFixedRate(new PagerAutoScrollTask(this), 1, 2,
				TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		// shutdown stops further carousel ticks while the fragment is stopped; a tick already
		// running may still finish.
		scheduler.shutdown();
	}

}
