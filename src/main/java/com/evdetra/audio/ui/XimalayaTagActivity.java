/*
 * Shows the tags of one category in a grid. onCreate reads a Categories object from the "cate"
 * extra, titles the page with it and requests its page through XimalayaApi with an
 * XimalayaTagCallback. Tapping a tag opens XimaTagContentActivity with the tag name and an id.
 * onItemClick reads the tags list by position, so that list must be filled before the grid can be
 * tapped.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.XimalayaApi;
import com.evdetra.audio.entity.Categories;
import com.evdetra.audio.entity.Tags;
import com.evdetra.audio.ui.adapter.TagsAdapter;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.wight.TitleMenu;

import java.util.List;

public class XimalayaTagActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener {

	Context context;
	List<Tags> tags;
	GridView tagGrid;
	TagsAdapter tagsAdapter;
	private Categories category;
	private TitleMenu titleMenu;

	public XimalayaTagActivity() {
		context = this;
	}

	private void initViews() {
		titleMenu = (TitleMenu) findViewById(R.id.layout_title_bar);
		tagGrid = (GridView) findViewById(R.id.ting_tag_grid);
		tagsAdapter = new TagsAdapter(this.getBaseContext(), null);
	}

	private void loadTags(int categoryId) {
		XimalayaTagCallback callback = new XimalayaTagCallback(this, this,
				true);
		XimalayaApi.requestCategoryPage(callback, context, categoryId);
	}

	private void initTitleBar() {
		titleMenu.setTitleType(TitleMenu.typeTwo);
		titleMenu.setBackListener(new XimalayaTagPlayerBarListener(this));
	}

	/**
	 * Broadcasts an intent with only the given action set, through the base context.
	 */
	public void sendBroadcastAction(String act) {
		Intent updateSeekbar = new Intent();
		updateSeekbar.setAction(act);
		this.getBaseContext().sendBroadcast(updateSeekbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xima_category);
		initViews();
		initTitleBar();
		Bundle bundle = getIntent().getExtras();
		// Without a "cate" entry nothing is loaded and the title stays unset, but the grid
		// listener below is still attached.
		category = (Categories) bundle.get("cate");
		if (category != null) {
			titleMenu.setTitleText(category.getTitle());
			loadTags(category.getId());
		}
		tagGrid.setOnItemClickListener(this);
	}

	/** 点击每个标签标签跳转 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String tagName = tags.get(position).getName();
		Intent intent = new Intent(context, XimaTagContentActivity.class);
		Intent intent2 = intent.putExtra("tagName", tagName);
		// tagId is filled from category.getId(). XimaTagContentActivity treats -1 as no tag and
		// then sends no request.
		intent2.putExtra("tagId", category.getId());
		startActivity(intent2);

	}
}
