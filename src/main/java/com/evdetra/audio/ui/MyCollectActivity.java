/*
 * Shows the current user's collected songs in a list and lets each entry be acted on through a
 * song-action dialog. onCreate builds the views and asks the server for page 1 with 10 items, and
 * later pages are requested through loadNextPage. Each request goes through
 * ApiRequests.getMusicCollectPage and is answered by a CollectListCallback that holds this
 * activity and the page number. loadData hands two callbacks that hold this activity to the
 * MediaLoader singleton, and onDestroy sets both back to null.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.ui.adapter.OnPlayerItemClickListener;
import com.evdetra.audio.ui.adapter.PlayerListAdapter;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.ui.dialog.SongActionDialog;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.MediaLoader;

import java.util.List;

public class MyCollectActivity extends BaseActivity implements OnPlayerItemClickListener {
    ListView listView;
    PlayerListAdapter adapter;
    SongListDao friendAdapter;
    Button loadMoreButton;
    SongActionDialog collectDialog;
    View footerView;
    int page;
    private ImageButton refreshButton;
    private ImageButton backButton;
    private TextView titleText;
    private RelativeLayout titleLayout;
    List<PlayerList> collectList;
    /**
     * Created when the activity is constructed, so it exists before onCreate runs.
     */
    Handler handler = new CollectSongMessageHandler(this);

    /**
     * Registers song and track callbacks on the shared MediaLoader; they stay registered until
     * onDestroy clears them.
     */
    final void loadData() {
        MediaLoader.getInstance().setSongCallback(new XiamiSongCallback(this));
        MediaLoader.getInstance().setTrackCallback(new XimaTrackCallback(this));
    }

    private void initView() {
        friendAdapter = new SongListDao(getBaseContext());
        listView = (ListView) findViewById(R.id.my_collect_list);
        backButton = (ImageButton) findViewById(R.id.imgbtn_back);
        refreshButton = (ImageButton) findViewById(R.id.imgbtn_refresh);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        titleText.setText("我的收藏");
        // Inflated with a null parent, so the footer is built on its own and only its load-more
        // button is looked up here.
        footerView = getLayoutInflater().inflate(R.layout.more_listview_footer, null);
        loadMoreButton = (Button) footerView.findViewById(R.id.content_foot_more);
        // The load-more, refresh and back buttons each get their own MyCollectClickListener
        // instance bound to this activity.
        loadMoreButton.setOnClickListener(new MyCollectClickListener(this));
        titleLayout = (RelativeLayout) findViewById(R.id.rl_top_layout);
        titleLayout.setBackgroundResource(R.color.titlebar_bg);
        refreshButton.setOnClickListener(new MyCollectClickListener(this));
        backButton.setOnClickListener(new MyCollectClickListener(this));
        listView.setOnItemClickListener(new CollectItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_collect);
        initView();
        // The first screen always asks for page 1 with 10 items.
        requestCollects(1, 10);
    }

    final void loadNextPage() {

        int loadSize = 10;
        // Integer division gives the number of full 10-item pages already held, e.g. 20 items
        // gives 2, so the next request is page 3; 15 items gives 1, so page 2 is requested.
        int current = adapter.getCount() / loadSize;
        int page = current + 1;
        // A count below 10 (including 0) gives page 1, which is bumped to 2 because page 1 is what
        // onCreate loads.
        if (page == 1)
            page++;
        requestCollects(page, loadSize);
    }

    /**
     * 弹出收藏项的操作对话框
     *
     * @param position
     */
    @Override
    public void onPlayerItemClick(int position) {
        // The tapped entry is cast to PlayerList and stamped with the current user id before it is
        // put into the dialog's bundle under the key "collect".
        final PlayerList collect = (PlayerList) adapter.getItem(position);
        collect.setUserId(AppUtil.getCurrentUid(this));
        Bundle bundle = new Bundle();
        bundle.putSerializable("collect", collect);
        collectDialog = new SongActionDialog(this, bundle);
        // The dialog is shown first, and its options are hidden and the collect option made
        // visible on the dialog already on screen.
        collectDialog.show();
        collectDialog.hideOptions();
        collectDialog.setCollectVisibility(View.VISIBLE);
        // The play callback gets a listener built from the list position, and the close callback
        // gets one built from the entry itself.
        collectDialog.setPlayCallback(new RemoveCollectConfirmListener(this, position));

        collectDialog.setCloseCallback(new PlayCollectConfirmListener(this, collect));
    }

    public void requestCollects(int page, int pageSize) {
        // Any exception while building or sending the request is only printed, so a failed request
        // leaves the list as it was.
        try {

            // The current time in milliseconds is sent with every request as its timestamp
            // argument.
            final long t = System.currentTimeMillis();
            ApiRequests.getMusicCollectPage(new CollectListCallback(this, this, true, page), t,
                    AppUtil.getCurrentUid(this), page, pageSize);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void sendAction(String action) {
        // Sends a broadcast that carries only the given action string, through the base context.
        Intent intent = new Intent();
        intent.setAction(action);
        getBaseContext().sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // Clears both MediaLoader callbacks before the activity is torn down, so the singleton no
        // longer holds objects bound to this activity.
        MediaLoader.getInstance().setSongCallback(null);
        MediaLoader.getInstance().setTrackCallback(null);
        super.onDestroy();
    }
}
