/*
 * Builds the audio browsing screen inside a pull-to-refresh scroll view: a looping banner pager
 * with indicator dots, a category grid that toggles between a short and a full list, and three
 * top-ranked album tiles. initViews wires the views, then starts three HandlerThreads and posts
 * one loader task to each; the load methods send API requests whose callback objects receive this
 * fragment. The fill methods (addBannerImage, addIndicator, showTopAlbums) read the shared
 * focusList and album lists. From onStart to onStop a scheduled task rotates the banner every five
 * seconds, and onDestroyView quits the three loader loopers.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.XimalayaApi;
import com.evdetra.audio.bean.XimaBean;
import com.evdetra.audio.entity.Albums;
import com.evdetra.audio.entity.Categories;
import com.evdetra.audio.entity.Focuses;
import com.evdetra.audio.ui.adapter.CategoryAdapter;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.base.BaseFragment;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.ImageUtils;
import com.evdetra.audio.wight.MyGridView;
import com.evdetra.audio.wight.TitleMenu;
import com.evdetra.audio.wight.pull.OnPullListener;
import com.evdetra.audio.wight.pull.PullScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HimalayanFragmentActivity extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener,AdapterView.OnItemClickListener,OnPullListener{
	ViewPager bannerPager;
	Handler refreshHandler;
	ArrayList<View> bannerViews;
	private LinearLayout contentLayout;
	PagerAdapter bannerAdapter;
	/**
	 * Set on every page selection and cleared once the pager goes idle, so the silent jump to the
	 * real page happens once per swipe, only after the scroll animation has finished.
	 */
	private boolean pageSelected = false;
	SongListDao loadingView;
	/**
	 * Pager position of the banner shown, kept in 1..n for n banners, because positions 0 and n+1
	 * hold wrap-around copies; it starts at 1, the first real banner.
	 */
	int currentPage = 1;
	private ScheduledExecutorService scheduler;
	private View rootView;
	Handler dataHandler;
	PullScrollView pullScrollView;
	List<Albums> albumList;
	List<Focuses> focusList;
	private ViewGroup indicatorContainer;
	private ArrayList<View> indicatorViews;
	/**
	 * Zero-based index of the dot currently disabled, which marks it as active; it starts at 0 to
	 * match the first dot, which addIndicator creates disabled.
	 */
	private int currentBannerIndex;
	String categoryTag;
	private TitleMenu titleMenu;
	private TextView rankingText;
	List<Categories> topCategories;
	List<Categories> hotCategories;
	CategoryAdapter categoryAdapter;
	private ImageView cover1;
	private ImageView cover2;
	private ImageView cover3;
	private TextView title1;
	private TextView title2;
	private TextView title3;
	private LinearLayout albumLayout1;
	private LinearLayout albumLayout2;
	private LinearLayout albumLayout3;
	MainActivity mainActivity;
	MyGridView categoryGrid;
	/**
	 * Each handler posts to its own HandlerThread looper, so the three loaders run in parallel off
	 * the main thread; they stay null until startDataThreads runs.
	 */
	private Handler typeHandler, hotHandler, bannerHandler;
	/**
	 * Shows ic_empty both while an image loads and when its URI is empty, and caches images in
	 * memory and on disk.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_empty)
			.cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.ic_empty).build();

	public HimalayanFragmentActivity() {
		super();
		refreshHandler = new HimalayanHandler(this);
		dataHandler = new PagerSwitchHandler(this);
	}

	@Override
	public void onClick(View v) {
		// The ranking link always works, but album tiles are ignored until albumList holds at
		// least three entries, since buildAlbumBundle indexes 0 to 2.
		if (v.getId() != R.id.category_ranking
				&& (albumList == null || albumList.size() < 3)) {
			return;
		}
		switch (v.getId()) {
		case R.id.category_ranking:
			Intent intent = new Intent(getActivity(),
					XimaTagContentActivity.class);
			intent.putExtra("tagName", "榜单|排行");
			intent.putExtra("tagId", 2);
			startActivity(intent);
			break;
		case R.id.album_layout1:
			startActivity(new Intent(getActivity(), XimaTracksActivity.class)
					.putExtras(buildAlbumBundle(0, albumList)));
			break;
		case R.id.album_layout2:
			startActivity(new Intent(getActivity(), XimaTracksActivity.class)
					.putExtras(buildAlbumBundle(1, albumList)));
			break;
		case R.id.album_layout3:
			startActivity(new Intent(getActivity(), XimaTracksActivity.class)
					.putExtras(buildAlbumBundle(2, albumList)));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new list from the stored categories for the tag on every call and appends a
	 * collapse entry with id 99, so the last item of the full list is the collapse toggle.
	 */
	List<Categories> loadCategories(String tag) {
		List<Categories> categories = XimaBean.getCategoriesList(tag,
				getActivity());
		categories.add(new Categories(99, "收起",
				"http://fdfs.xmcdn.com/group1/M00/26/01/wKgDrVH6o3Dj1hkdAAATDUrbdy4896.png"));
		return categories;
	}

	/**
	 * Returns the short grid, which is the first seven categories plus a "more" entry with id 100,
	 * eight items in all; the input must have at least seven entries or get(i) throws.
	 */
	List<Categories> appendMoreCategory(List<Categories> categories) {
		List<Categories> tempList = new ArrayList<Categories>();
		for (int i = 0; i < 7; i++) {
			tempList.add(categories.get(i));
		}
		tempList.add(new Categories(100, "更多",
				"http://fdfs.xmcdn.com/group1/M00/26/01/wKgDrVH6o3Dj1hkdAAATDUrbdy4896.png"));
		return tempList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across view re-creations, so state held in its widgets
		// survives.
		if (rootView == null)
			rootView = inflater.inflate(
					R.layout.fragment_himalayan_activity, null);
		// A cached view that is still attached to an old parent must be detached before it can be
		// returned again; initViews runs only when the view has no parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		} else {
			initViews(rootView);
		}
		return rootView;
	}

	private void initViews(View rootView) {
		// The cast requires the host to be MainActivity; onPageSelected uses this reference to
		// reach the sliding menu.
		mainActivity = (MainActivity) getActivity();
		indicatorViews = new ArrayList<View>();
		focusList = new ArrayList<Focuses>();
		pullScrollView = (PullScrollView) rootView
				.findViewById(R.id.pull_scroll_view);
		contentLayout = (LinearLayout) View.inflate(getActivity(),
				R.layout.layout_pull_content, null);
		pullScrollView.setContentView(contentLayout);
		pullScrollView.setOnPullListener(this);
		loadingView = new SongListDao(getActivity());
		categoryGrid = (MyGridView) contentLayout.findViewById(R.id.gv_top10);
		bannerPager = (ViewPager) contentLayout.findViewById(R.id.xima_pager_banner);
		indicatorContainer = (ViewGroup) contentLayout
				.findViewById(R.id.xima_layout_indicator);
		cover1 = (ImageView) contentLayout.findViewById(R.id.rank_item1_cover);
		cover2 = (ImageView) contentLayout.findViewById(R.id.rank_item2_cover);
		cover3 = (ImageView) contentLayout.findViewById(R.id.rank_item3_cover);
		title1 = (TextView) contentLayout.findViewById(R.id.rank_item1_title);
		title2 = (TextView) contentLayout.findViewById(R.id.rank_item2_title);
		title3 = (TextView) contentLayout.findViewById(R.id.rank_item3_title);
		albumLayout1 = (LinearLayout) contentLayout
				.findViewById(R.id.album_layout1);
		albumLayout2 = (LinearLayout) contentLayout
				.findViewById(R.id.album_layout2);
		albumLayout3 = (LinearLayout) contentLayout
				.findViewById(R.id.album_layout3);
		rankingText = (TextView) contentLayout
				.findViewById(R.id.category_ranking);
		albumLayout1.setOnClickListener(this);
		albumLayout2.setOnClickListener(this);
		albumLayout3.setOnClickListener(this);
		rankingText.setOnClickListener(this);	
		titleMenu = (TitleMenu) rootView.findViewById(R.id.rl_long_play_title);
		initTitleMenu();	
		// The refresh indicator starts first; the threads must exist before postDataLoaders, which
		// dereferences their handlers.
		pullScrollView.startRefresh();
		startDataThreads();
		postDataLoaders();
	}

	/**
	 * Uses the keys "title" and "albumsId", the same keys openAlbum uses, so XimaTracksActivity
	 * reads both routes the same way; index must be below the list size.
	 */
	private Bundle buildAlbumBundle(int index, List<Albums> albumList) {
		long albumId = albumList.get(index).getId();
		String title = albumList.get(index).getTitle();
		Bundle extras = new Bundle();
		extras.putString("title", title);
		extras.putLong("albumsId", albumId);
		return extras;
	}

	void loadById(long id) {
		XimalayaApi.requestAlbumDetail(new TrackPlayCallback(this,
				getActivity(), false), getActivity(), id);
	}

	void openAlbum(long albumId, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putLong("albumsId", albumId);
		startActivity(new Intent(getActivity(), XimaTracksActivity.class)
				.putExtras(bundle));
	}

	private void startDataThreads() {
		HandlerThread ximaType = new HandlerThread("ximaType");
		HandlerThread ximaHot = new HandlerThread("ximaHot");
		HandlerThread ximaBanner = new HandlerThread("ximaBanner");
		ximaType.start();
		ximaHot.start();
		ximaBanner.start();
		typeHandler = new Handler(ximaType.getLooper());
		hotHandler = new Handler(ximaHot.getLooper());
		bannerHandler = new Handler(ximaBanner.getLooper());
	}

	/**
	 * Must follow startDataThreads; each task goes to a separate looper, so one slow request does
	 * not delay the other two.
	 */
	final void postDataLoaders() {
		typeHandler.post(new LoadTopCategoriesTask(this));
		hotHandler.post(new LoadRankingListTask(this));
		bannerHandler.post(new LoadFocusDataTask(this));
	}

	private void initTitleMenu() {
		titleMenu.setTitleType(TitleMenu.typeOne);
		titleMenu.setHomeListener(new HimalayanMenuListener(this));
	}

	final void loadTopCategories() {
		XimalayaApi.requestHomeIcons(new HimalayanInitCallback(this,
				getActivity(), false), getActivity());
	}

	/**
	 * Requests albums under the same tag id 2 and tag name that the ranking link in onClick opens.
	 */
	final void loadRankingList() {
		XimalayaApi.requestTracksByTag(new TagsAlbumsCallback(this,
				getActivity(), true), getActivity(), 2, "榜单|排行", 1, 3);
	}

	public void sendBroadcastAction(String action) {
		// 发送广播
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(action);
		getActivity().sendBroadcast(broadcastIntent);
		System.out.println(action + "广播发送成功");
	}

	@Override
	public void onResume() {
		super.onResume();
		titleMenu.startTimedTask();
	}

	final int getBannerCount() {
		return focusList != null ? focusList.size() : 0;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Only an idle pager is moved, so a wrap copy that was swiped onto is swapped for its real
		// page without a visible jump.
		if (arg0 == ViewPager.SCROLL_STATE_IDLE && pageSelected) {
			pageSelected = false;
			bannerPager.setCurrentItem(currentPage, false);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		pageSelected = true;
		// 首尾的过渡页越界时跳回对应的真实页，实现循环轮播
		if (getBannerCount() != 0) {
			// With 3 banners the pager has positions 0 to 4: selecting 4 gives currentPage 1,
			// selecting 0 gives 3, and 1 to 3 map to themselves; with no banners currentPage stays
			// unchanged.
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

	void addBannerImage(int icon) {
		LinearLayout.LayoutParams layoutParams;
		ImageView imageView = new ImageView(getActivity());
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// icon is an index into focusList, not a pager position; the order of these calls fixes
		// each image's pager position.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(focusList.get(icon).getPic(), imageView, displayOptions);	
		bannerViews.add(imageView);
	}

	void addIndicator(int icon) {
		// Once the dot count equals the banner count, no more dots are added, so rebuilding the
		// banners with the same number of items reuses the existing dots.
		boolean useExisted = indicatorViews.size() == focusList.size();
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

	private void updateIndicator(int activeIcon) {
		// Pager position 2 maps to dot 1; the new dot is disabled and the previously active one
		// re-enabled, and positions outside the real banners are ignored.
		int position = activeIcon - 1;
		boolean validPosition = position >= 0
				&& position <= bannerViews.size() - 1;
		if (validPosition && currentBannerIndex != position) {
			indicatorContainer.getChildAt(position).setEnabled(false);
			indicatorContainer.getChildAt(currentBannerIndex).setEnabled(
					true);
			currentBannerIndex = position;
		}
	}

	final void loadFocusData() {
		XimalayaApi.requestRecommendations(
				new BannerCallback(this, getActivity(), false), getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("test", categoryAdapter.getCount() + "count");
		// 最后一项在“更多”和“收起”之间切换分类列表
		if (position == categoryAdapter.getCount() - 1) {
			if (position == appendMoreCategory(loadCategories(categoryTag))
					.size() - 1) {
				categoryAdapter.setCategories(loadCategories(categoryTag));
			} else {
				categoryAdapter.setCategories(appendMoreCategory(loadCategories(categoryTag)));
			}
		} else {
			// Other taps look the category up in the full list, which works for the short list too
			// because its first seven items are the same.
			Categories category = loadCategories(categoryTag).get(position);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("cate", category);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), XimalayaTagActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onPullLoadMore() {
	}

	@Override
	public void onPullRefresh() {
		// new Handler() binds to the calling thread's looper, so the network check runs on that
		// thread two seconds later.
		new Handler().postDelayed(new NetworkCheckRunnable(this), 2000);
	}

	/**
	 * Requires at least three albums; covers load asynchronously through ImageUtils while titles
	 * are set at once.
	 */
	void showTopAlbums(List<Albums> albums) {
		String coverUrl1 = albums.get(0).getCover_url_large();
		String coverUrl2 = albums.get(1).getCover_url_large();
		String coverUrl3 = albums.get(2).getCover_url_large();
		String t1 = albums.get(0).getTitle();
		String t2 = albums.get(1).getTitle();
		String t3 = albums.get(2).getTitle();
		ImageUtils.displayImage(coverUrl1, cover1, displayOptions);
		ImageUtils.displayImage(coverUrl2, cover2, displayOptions);
		ImageUtils.displayImage(coverUrl3, cover3, displayOptions);
		title1.setText(t1);
		title2.setText(t2);
		title3.setText(t3);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A shut-down executor cannot be restarted, so each start builds a new one; the first
		// rotation runs after 1 second, then every 5 seconds.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(
				new BannerRotateRunnable(this), 1, 5, TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		scheduler.shutdown();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Quitting the loopers ends the three HandlerThreads created in startDataThreads, and any
		// task still queued on them is dropped.
		typeHandler.getLooper().quit();
		hotHandler.getLooper().quit();
		bannerHandler.getLooper().quit();
	}

}
