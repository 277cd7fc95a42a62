/*
 * Fills the collection list page by page from a server reply. Page 1 replaces the list and builds
 * a new adapter, and later pages append to the existing adapter. The footer and load-more button
 * are then set by comparing the loaded items against the server's page count.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.ui.adapter.PlayerListAdapter;

class CollectListCallback extends LoadingResponseHandler {
    final MyCollectActivity activity;

    private DataBean explainedData;
    /**
     * The page this request asked for: 1 means a fresh load, and any other value means an append.
     */
    private final int page;

    CollectListCallback(MyCollectActivity activity, Activity context, boolean isShowDialog, int page) {
        super(context, isShowDialog);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void printResponse(String response) {

        explainedData = DataBean.explainJson(response, activity.getBaseContext());
        if (null == explainedData) {
            Toast.makeText(activity.getBaseContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (explainedData.getType() == 1) {
            java.util.List<com.evdetra.audio.entity.PlayerList> pageList = explainedData.getMusicCollectList();
            // activity.page is overwritten with the server's total page count, not the page just
            // loaded.
            activity.page = explainedData.totalPageNum;
            // The footer is added only once, and only when more than one page exists.
            if(activity.page > 1 && activity.listView.getFooterViewsCount() == 0){
                activity.listView.addFooterView(activity.footerView);
            }

            if (page == 1) {
                activity.collectList = pageList;
                activity.adapter = new PlayerListAdapter(activity.getBaseContext(),
                        activity.collectList);
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.setListener(activity);
            } else {
                // collectList is the adapter's own list, so appending once updates both.
                activity.adapter.appendPlayers(pageList);
            }

            activity.loadMoreButton.setVisibility(View.GONE);
            int countTotal = activity.adapter.getCount();
            // Rounds the loaded item count up to whole pages of 10. For example, 23 items gives 2
            // + 1 = 3 pages, and 20 items gives 2.
            int pageTotal = (countTotal % 10) > 0 ? (countTotal / 10 + 1)
                    : countTotal / 10;

            // A mismatch means more pages remain, so the load-more button is shown. Otherwise the
            // footer is removed and a toast says all data is loaded.
            if (pageTotal != activity.page) {
                activity.loadMoreButton.setVisibility(View.VISIBLE);
            }else{
                activity.listView.removeFooterView(activity.footerView);
                Toast.makeText(activity.getBaseContext(), "数据已经全部加载完毕", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
