/*
 * A fragment for the search tab rather than an activity. Its root view is inflated once and kept,
 * and initViews runs only when that cached view has no parent. Taps on the search field open
 * PersonSearchActivity, and onClick also routes the alarm, member and player ids. A news receiver
 * is registered in onResume and unregistered in onPause, so it is live only while the fragment is
 * resumed.
 */
package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.TitleMenu;

public class SearchActivity extends Fragment implements View.OnClickListener {
    EditText searchInput;
    private View rootView;
    MainActivity mainActivity;// 主activity
    TitleMenu titleMenu;
    BroadcastReceiver receiver = new SearchMenuNewsReceiver(this);

    /**
     * 设置标题栏
     */
    private void setupTitleMenu() {
        titleMenu.setTitleType(TitleMenu.typeOne);
        titleMenu.setHomeListener(new SearchMenuListener(this));
    }

    private void registerNewsReceiver(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching this receiver.
        getActivity().registerReceiver(receiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 初始化顶部菜单
     *
     * @param v 根视图
     */
    public void initViews(View v) {
        mainActivity = (MainActivity) getActivity();
        titleMenu = (TitleMenu) v.findViewById(R.id.title_menu);
        setupTitleMenu();
        // 搜索
        searchInput = (EditText) v.findViewById(R.id.btn_to_search);
        searchInput.setOnClickListener(this);
        searchInput
                .setOnFocusChangeListener(new SearchFocusListener(this));
    }

    public void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Needs an attached activity; getActivity() is null before attach or after detach.
        getActivity().sendBroadcast(intent);
        System.out.println(action+"广播发送成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_search:
                startActivity(new Intent(getActivity(),
                        PersonSearchActivity.class));
                break;
            case R.id.btn_to_alarm:
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
            case R.id.btn_to_member:
                mainActivity.getSlidingMenu().toggle();
                break;
            case R.id.cy_player:
                // Sets the shared flag before broadcasting and opening the player.
                AppContext.getInstance().downloadOnlyWifi = true;
                sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
                startActivity(new Intent(getActivity(), MusicPlayerActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // inflate根据布局文件定义的内容实实在在创建视图的过程，返回根视图的引用
            rootView = inflater.inflate(R.layout.activity_search, null);
        }

        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached view still attached to an old parent is detached and not initialized again;
        // only a parentless view gets initViews, which is always the case on the first inflation.
        if (parent != null) {
            parent.removeView(rootView);
        } else {
            initViews(rootView);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        // The unregister below pairs with the registration in onResume; unregistering a receiver
        // that is not registered throws IllegalArgumentException, so the two calls must stay
        // matched.
        super.onPause();
        // 注销广播
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleMenu is set in initViews, which onCreateView runs before the fragment can resume.
        this.titleMenu.startTimedTask();
        // 注册广播
        registerNewsReceiver("com.evdetra.audio.receiver.BROADCAST_NEWS");

    }
}
