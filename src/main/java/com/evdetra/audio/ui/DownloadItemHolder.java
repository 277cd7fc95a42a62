/*
 * Binds one download's DownloadInfo to a list row: file name, size, a speed figure, a percentage
 * bar, and an action icon chosen from the HTTP state. DownloadListAdapter creates one holder per
 * inflated row, injects its views with ViewUtils and rebinds it through setInfo as rows are
 * recycled, while DownloadCallback calls updateView on each progress event. When a download
 * reaches SUCCESS, updateView records it in the activity's download store, removes it from the
 * download manager, and refreshes both adapters, the saved count and the empty text.
 */
package com.evdetra.audio.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.DownList;
import com.evdetra.audio.ui.download.DownloadInfo;
import com.evdetra.audio.utils.PrefsHelper;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class DownloadItemHolder {
    final UpgradeDeviceActivity activity;
    private DownloadInfo info;

    @ViewInject(R.id.action_btn)
    ImageButton actionButton;
    @ViewInject(R.id.compute_speed)
    TextView computeSpeedView;
    @ViewInject(R.id.speed)
    TextView speedText;
    @ViewInject(R.id.size)
    TextView sizeText;
    @ViewInject(R.id.down_prossbar)
    ProgressBar progressBar;

    /**
     * Holds one progress sample per computeSpeed call. setInfo clears it when a different item is
     * bound, so samples from an earlier item do not stay in the list.
     */
    private ArrayList<Long> progressHistory;

    public DownloadItemHolder(UpgradeDeviceActivity activity, DownloadInfo info) {
        this.activity = activity;
        this.progressHistory = new ArrayList<>();
        this.info = info;
    }

    /**
     * The figure is a difference of progress samples taken once per call, not divided by time.
     * With one sample it is that sample, with two it is the last gap, and with three or more it is
     * the change over the last two gaps. For example, samples 100, 300, 700 give 700 - 100 = 600,
     * which formatSpeed then turns into text.
     */
    public String computeSpeed() {
        progressHistory.add(info.getProgress());
        long speed;
        if (progressHistory.size() == 0) {
            speed = 0;
        } else if (progressHistory.size() == 1) {
            speed = progressHistory.get(0);
        } else if (progressHistory.size() == 2) {
            speed = progressHistory.get(progressHistory.size() - 1) - progressHistory.get(progressHistory.size() - 2);
        } else {
            speed = progressHistory.get(progressHistory.size() - 1) - progressHistory.get(progressHistory.size() - 3);
        }

        String speedStr = activity.formatSpeed(speed);
        for(int i=0;i<progressHistory.size();i++){
            Log.i("test",progressHistory.get(i)+"集合--"+i);
        }
        return speedStr;
    }

    public void setInfo(DownloadInfo info) {
        // The check compares references, so rebinding the same DownloadInfo object keeps its
        // samples, while a different object starts from an empty history.
        if (this.info != info) {
            progressHistory.clear();
        }
        this.info = info;
        updateView();
    }

    public void updateView() {
        computeSpeedView.setText(info.getFileName());
        // A zero or negative length means the size is not known yet, and skipping this branch
        // avoids dividing by zero. For example, progress 512 of length 2048 gives 512*100/2048 =
        // 25.
        if (info.getFileLength() > 0) {
            speedText.setText(computeSpeed());
            sizeText.setText(activity.formatMb(info.getProgress()) + "/" + activity.formatMb(info.getFileLength()));
            progressBar.setProgress((int) (info.getProgress() * 100 / info.getFileLength()));
        } else {
            progressBar.setProgress(0);
        }

        //按钮显示
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setImageResource(R.drawable.download);
        HttpHandler.State state = info.getState();
        switch (state) {
            case WAITING:
                actionButton.setImageResource(R.drawable.download);
                break;
            case STARTED:
                actionButton.setImageResource(R.drawable.download);
                break;
            case LOADING:
                actionButton.setImageResource(R.drawable.download);
                activity.upgradeAdapter.notifyDataSetChanged();
                break;
            case CANCELLED:
                actionButton.setImageResource(R.drawable.pause);
                speedText.setText("暂停");
                break;
            case SUCCESS:
                actionButton.setVisibility(View.INVISIBLE);
                try {
                    // The name check keeps a finished file from being stored twice when updateView
                    // runs again in the SUCCESS state.
                    if (!activity.downloadStore.existsByName(info.getFileName())) {
                        activity.downloadStore.insert(new DownList(info.getFileName(), activity.formatMb(info.getFileLength()), info.getFileSavePath()));
                    }
                    activity.downloadManager.removeDownload(info);
                    activity.upgradeAdapter.notifyDataSetChanged();
                    // Saves 1 if any download is still in the manager and 0 otherwise; the empty
                    // text is shown only in the second case.
                    if(activity.upgradeAdapter.getCount()>0){
                        PrefsHelper.saveDownCount(activity.activityContext,1);
                    }else{
                        PrefsHelper.saveDownCount(activity.activityContext,0);
                    }
                    activity.emptyText.setVisibility(activity.upgradeAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    activity.downloadAdapter.setDownloads(activity.downloadStore.getAll());

                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case FAILURE:
                break;
            default:
                break;
        }
    }
}
