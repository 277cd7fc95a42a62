/*
 * Lists the albums for one tag, taking tagId and tagName from the launching intent. onCreate
 * builds the views and title bar, then requests page 1 through XimalayaApi with an
 * XimaTagAlbumsCallback that also gets the page number. The load-more button asks for the next
 * page, and tapping an album opens XimaTracksActivity. Both paging and item clicks read
 * albumsAdapter, so they depend on it being set before the first click.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.XimalayaApi;
import com.evdetra.audio.entity.Albums;
import com.evdetra.audio.ui.adapter.AlbumListAdapter;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.wight.TitleMenu;

import java.util.List;

public class XimaTagContentActivity extends BaseActivity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

	int pageNumber;
	Context context;
	ListView albumList;
	View footerView;
	Button loadMoreButton;
	AlbumListAdapter albumsAdapter;
	private TitleMenu titleMenu;

	public XimaTagContentActivity() {
		context = this;
	}

	private void initViews() {
		titleMenu = (TitleMenu) findViewById(R.id.layout_title_bar);
		// The footer is inflated with no parent, and its button routes clicks to onClick.
		footerView = getLayoutInflater().inflate(R.layout.layout_load_more_btn,
				null);
		loadMoreButton = (Button) footerView
				.findViewById(R.id.button_load_more);
		loadMoreButton.setOnClickListener(this);
		albumList = (ListView) findViewById(R.id.ting_tag_list);
		albumList.setOnItemClickListener(this);

	}

	private void loadAlbums(int pageId, int pageSize) {

		// A missing tagId falls back to -1, and in that case no request is sent at all.
		int tagId = getIntent().getIntExtra("tagId", -1);
		String tagName = getIntent().getStringExtra("tagName");
		XimaTagAlbumsCallback callback = new XimaTagAlbumsCallback(this, this,
				true, pageId);
		if (tagId != -1) {
			XimalayaApi.requestTracksByTag(callback, context, tagId, tagName,
					pageId, pageSize);
		}
	}

	private void initTitleBar() {
		titleMenu.setTitleType(TitleMenu.typeTwo);
		titleMenu.setBackListener(new XimaTagPlayerBarListener(this));
	}

	private void loadNextPage() {
		// With 10 albums loaded this is 10/10+1 = 2, with 15 it is still 2, and with 20 it is 3.
		// Under 10 it is 1, which is raised below.
		int pageId = (albumsAdapter.getCount() / 10 + 1);
		// page 1 is loaded in onCreate, so the next request starts at page 2
		if (pageId == 1) {
			pageId++;
		}
		loadAlbums(pageId, 10);
	}
	/**
	 * Sends an intent carrying only the given action through the base context.
	 */
	public void sendBroadcastAction(String act){
		Intent updateSeekbar = new Intent(); 
		updateSeekbar.setAction(act); 
		this.getBaseContext().sendBroadcast(updateSeekbar) ; 
	}
	/**
	 * Only the load-more button registers this activity as its click listener, so no view id is
	 * checked.
	 */
	@Override
	public void onClick(View v) {
		loadNextPage();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ximalaya_tag_content);
		initViews();
		initTitleBar();
		loadAlbums(1, 10);
		Intent intent = getIntent();
		String tagName = intent.getStringExtra("tagName");
		titleMenu.setTitleText(tagName);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped album's id and title are passed as the "albumsId" and "title" extras that
		// XimaTracksActivity reads.
		List<Albums> albums = albumsAdapter.getAlbums();
		long albumId = albums.get(position).getId();
		String title = albums.get(position).getTitle();
		Intent intent=new Intent(context,XimaTracksActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("title", title);
		bundle.putLong("albumsId", albumId);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
}
