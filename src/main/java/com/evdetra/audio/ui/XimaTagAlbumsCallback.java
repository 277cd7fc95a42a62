/*
 * Fills XimaTagContentActivity's album list one page per request. Page 1 builds a new
 * AlbumListAdapter, and later pages append to it. The total count parsed from the same reply
 * drives the footer view and the load-more button.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.XimaBean;
import com.evdetra.audio.entity.Albums;
import com.evdetra.audio.ui.adapter.AlbumListAdapter;

import java.util.List;

class XimaTagAlbumsCallback extends LoadingResponseHandler {
	
	final XimaTagContentActivity activity;
	private final int page;
	
	XimaTagAlbumsCallback(XimaTagContentActivity activity, Activity context,
			boolean shouldShowDialog, int page) {
		super(context, shouldShowDialog);
		this.activity = activity;
		this.page = page;
	}
	
	@Override
	public void printResponse(String response) {
		List<Albums> tagsAlbums = XimaBean.getTagsAlbums(response,
				activity.context);
		// pageNumber is compared with the adapter's item count below, so it serves as the total
		// number of albums.
		activity.pageNumber = XimaBean.getAlbumsListCount(response,
				activity.context);
		// The footer is added at most once, and only when the total exceeds 10.
		if ((activity.pageNumber > 10)
				&& (activity.albumList.getFooterViewsCount() == 0)) {
			activity.albumList.addFooterView(activity.footerView);
		}
		
		// 第一次加载数据
		if (page == 1) {
			activity.albumsAdapter = new AlbumListAdapter(activity.context,
					tagsAlbums);
			activity.albumList.setAdapter(activity.albumsAdapter);
		}
		// 后续加载时
		else {
			// For pages after 1, albumsAdapter must already exist from an earlier page-1 reply.
			activity.albumsAdapter.addAlbums(tagsAlbums);
		}
		// 加载条目小与总数时显示加载更多按钮
		activity.loadMoreButton.setVisibility(View.GONE);
		// Load-more stays visible while the loaded count differs from the total, for example 20 of
		// 45. When they match, the footer is removed and the all-loaded toast is shown, even for
		// short lists.
		if (activity.albumsAdapter.getCount() != activity.pageNumber) {
			activity.loadMoreButton.setVisibility(View.VISIBLE);
		} else {
			activity.albumList.removeFooterView(activity.footerView);
			Toast.makeText(activity.context, "数据已经全部加载完毕", Toast.LENGTH_SHORT)
					.show();
		}
		
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// After the base failure handling, a retry toast is shown.
		Toast.makeText(activity.context, "网络不给力，请重新尝试",
				Toast.LENGTH_SHORT).show();
	}
	
}
