/*
 * Adds pull-down-to-refresh and pull-up-to-load-more to a ListView, using a header view and a
 * footer view. The list registers itself as its own scroll listener to keep totalItemCount
 * current, and forwards scroll events to the listener stored by the overridden
 * setOnScrollListener. During a drag, onTouchEvent grows the header's visible height when the list
 * is at the top, or the footer's bottom margin when it is at the bottom. On release it may start a
 * refresh or a load through SlidingMenuListener, then starts a Scroller that computeScroll plays
 * back on the view chosen by scrollMode. The caller ends each operation with stopRefresh or
 * stopLoadMore. The footer is added the first time setAdapter is called.
 */
package com.evdetra.audio.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evdetra.audio.R;

/**
 * 可以下拉刷新。上拉显示更多数据。
 */
public class XListView extends ListView implements GestureDetector.OnGestureListener,
		AbsListView.OnScrollListener {

	private float downX = 0;
	private float unusedX = 0;
	private float rawX = 0;

	/**
	 * -1 means no starting Y is recorded; onTouchEvent then takes the first event it sees as the
	 * start.
	 */
	private float downRawY = -1;

	/**
	 * True while the finger is more than 100 px sideways from where it went down; those moves are
	 * not passed to the ListView.
	 */
	public boolean horizontalScroll = false;

	private OnScrollListener externalScrollListener;
	private SlidingMenuListener listViewListener;

	// -- header view
	private HeaderView headerView;

	private FooterView footerView;
	private int totalItemCount; // XListView的总项数
	/**
	 * Visible header height above which a release starts a refresh; while refreshing, resetHeader
	 * settles the header at this height. It is package-visible and is not assigned anywhere in
	 * this class.
	 */
	int pullThreshold;
	/**
	 * Set by resetHeader and resetFooter just before they start the scroller, so computeScroll
	 * knows which view to drive.
	 */
	private int scrollMode; // 0 表示header，1表示footer
	private Context appContext;

	RelativeLayout headerContent;
	
	private TextView headerTimeText;
	
	private TextView headerHintText;

	private Scroller scroller; // used for scroll back

	private boolean pullRefreshEnabled = true; // 下拉是否可用
	private boolean pullLoadEnabled; // 上拉是否可用

	private boolean refreshing = false; // is refreashing.
	private boolean loadingMore; // is loading more.

	private ScrollCallback touchCallback;

	private boolean footerAdded = false;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	public void setXListViewListener(SlidingMenuListener l) {
		listViewListener = l;
	}

	/**
	 * Only a scroll listener that also implements TouchCallback is told about ongoing scrolling,
	 * both during header drags and during scroll-back frames.
	 */
	private void invokeScrollCallback() {
		if (externalScrollListener instanceof TouchCallback) {
			((TouchCallback) externalScrollListener).onScrolling(this);
		}

	}

	/**
	 * The header's state switches between 1 (past the threshold) and 0 only when no refresh is
	 * running, so an ongoing refresh keeps state 2. setSelection(0) keeps the list pinned to its
	 * top while the header grows.
	 */
	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());

		// update the header's status
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > pullThreshold) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		setSelection(0); // scroll to top each time
	}

	private void initView(Context context) {
		appContext = context;
		scroller = new Scroller(context, new DecelerateInterpolator());
		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);
		// init header view
		headerView = new HeaderView(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.rl_header);
		headerTimeText = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerHintText = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		// The hint and time labels stay hidden until setRefreshTime supplies a time.
		if(headerTimeText.getText().equals("") || headerTimeText.getText().equals(null)) {
			headerHintText.setVisibility(View.GONE);
			headerTimeText.setVisibility(View.GONE);
		}
		addHeaderView(headerView);

		// init footer view
		footerView = new FooterView(context);
		// The listener receives this list; it runs on each global layout pass of the header.
		headerView
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(new LayoutListener(this));

	}

	/**
	 * 130 px of footer margin is the load threshold. For example, margin 100 plus delta 40 gives
	 * 140, which switches the footer to state 1.
	 */
	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loadingMore) {
			if (height > 130) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(height);

		// Keeps the last row, which is the footer, in view while its margin grows.
		setSelection(totalItemCount - 1);
	}

	/**
	 * Leaves a hidden header alone, and leaves a refreshing header alone at or below the
	 * threshold. Otherwise it scrolls to the threshold if refreshing, or to 0. For example, with
	 * threshold 60 and height 100 while refreshing, it scrolls by -40 over 300 ms.
	 */
	private void resetHeader() {
		int height = headerView.getVisiableHeight();
		if (height == 0) // not visible.
			return;

		if (refreshing && height <= pullThreshold) // nothing will be done
			return;

		int finalHeight = 0;
		if (refreshing && height > pullThreshold)
			finalHeight = pullThreshold;

		scrollMode = 0;
		scroller.startScroll(0, height, 0, (finalHeight - height), 300);
		invalidate();

	}

	/**
	 * Always collapses the footer margin to 0 over 300 ms, even when a load has just started.
	 */
	private void resetFooter() {
		int height = footerView.getBottomMargin();
		if (height > 0) {
			scrollMode = 1;
			scroller.startScroll(0, height, 0, -height, 300);
			invalidate();
		}
	}

	/**
	 * These GestureDetector callbacks have no effect here: onDown, onScroll and onSingleTapUp
	 * return false, and onFling returns true.
	 */
	@Override
	public boolean onDown(MotionEvent event) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Math.abs(e1.getX() - e2.getX());
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame applies its current Y to the header height or the
		// footer margin, then invalidates to ask for the next frame.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == 0)
				headerView.setVisiableHeight(scroller.getCurrY());
			else
				footerView.setBottomMargin(scroller.getCurrY());
			postInvalidate();
			invokeScrollCallback();
		}
		super.computeScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Clearing refreshing first makes resetHeader collapse the header to 0 instead of holding it
	 * at the threshold.
	 */
	public void stopRefresh() {
		if (refreshing == true) {
			refreshing = false;
			resetHeader();
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		// Only the footer state is reset here; its margin was already collapsed by resetFooter
		// when the finger was released.
		if (loadingMore == true) {
			loadingMore = false;
			footerView.setState(0);
		}
	}

	/**
	 * Sets the footer to state 2 before calling onLoadMore.
	 */
	final void startLoadMore() {
		loadingMore = true;
		footerView.setState(2);
		if (listViewListener != null)
			listViewListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -- if 'downRawY' is -1, then make it the event's first y;
		if (downRawY == -1) {
			// This covers a move that arrives with no recorded down, such as after the reset at
			// release; that first move then has a delta of 0.
			downRawY = ev.getRawY();
		}
		boolean retVal = false;

		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downRawY = ev.getRawY();
			downX = ev.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			rawX = ev.getRawX();
			// A sideways move of more than 100 px returns false straight away, so the ListView
			// does not see the event and neither the header nor the footer changes.
			if (Math.abs(rawX - downX) > 100) {
				horizontalScroll = true;
				return retVal;
			} else {
				horizontalScroll = false;
			}

			// With both pulls disabled, the event still reaches the ListView below but changes
			// neither the header nor the footer.
			if (!pullLoadEnabled && !pullRefreshEnabled)
				break;

			float deltaY = ev.getRawY() - downRawY;

			// Updating the start point on every move makes deltaY the change since the last event.
			// Dividing by 2.8 adds resistance, so a 28 px finger move changes the header by 10 px.
			downRawY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / 2.8f);
				invokeScrollCallback();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				if (pullLoadEnabled)
					updateFooterHeight(-deltaY / 2.8f);
			}
			break;
		default:
			// Runs for every action other than down and move, including ACTION_UP and
			// ACTION_CANCEL.
			downRawY = -1; // reset
			if (getFirstVisiblePosition() == 0 && headerView.getVisiableHeight() > 0) {
				// invoke refresh
				if (pullRefreshEnabled
						&& headerView.getVisiableHeight() > pullThreshold) {
					refreshing = true;
					headerView.setState(2);
					if (listViewListener != null)
						listViewListener.onRefresh();
				}
				// Because refreshing was just set, a header pulled past the threshold settles at
				// the threshold instead of closing.
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (pullLoadEnabled && footerView.getBottomMargin() > 130) {
					startLoadMore();
				}
				// The footer margin is collapsed whether or not a load has started; stopLoadMore
				// later resets only the footer's state.
				resetFooter();
			}
			break;
		}
		
			// Every event except the early sideways return is passed on to the normal ListView
			// handling.
			retVal = super.onTouchEvent(ev);


		return retVal;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This count includes the header and footer rows, so totalItemCount - 1 is the footer's
		// position, which the drag and release logic relies on.
		this.totalItemCount = totalItemCount;
		if (externalScrollListener != null)
			externalScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (externalScrollListener != null)
			externalScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag adds the footer only once, however many times an adapter is set.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);

		}
		super.setAdapter(adapter);
	}

	// ///////////////////////////////////////////////////////////
	// ------------属性设置方法---------------
	/**
	 * if pull load is enabled, when you slide the listview to the bottom, it
	 * will start load more. use startLoadMore() or stopLoadMore().
	 */
	public void setPullLoadEnable(boolean enable) {
		// Enabling clears any loading flag and lets a click on the footer also start loading;
		// disabling hides the footer and removes that click.
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			loadingMore = false;
			footerView.show();
			footerView.setState(0);
			// both "pull up" and "click" will invoke load more.
			footerView.setOnClickListener(new LoadMoreClickListener(this));
		}

	}

	/**
	 * footerAdded stays true, so a later setAdapter does not add the footer back.
	 */
	public void setFooterView(int layoutResourceId) {
		removeFooterView(footerView);
	}

	public void setFooterViewTxt(String txt) {
		footerView.setTipText(txt);
	}

	/**
	 * set the time of frash
	 * @param time
	 */
	public void setRefreshTime(String time) {
		// Setting a time also shows the hint and time labels that initView hid.
		headerTimeText.setText(time);
		headerHintText.setVisibility(View.VISIBLE);
		headerTimeText.setVisibility(View.VISIBLE);;
	}

	public void setTouchCallBack(ScrollCallback listener) {
		touchCallback = listener;
	}

	/**
	 * if pull refresh is enabled, when you slide the listview to the top, it
	 * will start refresh.
	 */
	public void setPullRefreshEnable(boolean enable) {
		// INVISIBLE keeps the header's space, so the header can still be pulled open but shows
		// nothing.
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) // disable, hide the content
			headerContent.setVisibility(View.INVISIBLE);
		else
			headerContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Passing true does nothing; setPullLoadEnable(true) shows the footer again.
	 */
	public void setPullUpMore(boolean more) {
		if (!more) {
			footerView.hide();
			footerView.setOnClickListener(null);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// The list itself stays registered with the superclass as its scroll listener and forwards
		// each event to this stored listener.
		externalScrollListener = listener;
	}

}
