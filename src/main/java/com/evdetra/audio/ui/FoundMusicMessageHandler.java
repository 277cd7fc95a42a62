/*
 * Handler.Callback that turns messages from the chart response handlers into UI updates on
 * FoundMusicActivity. The int "type" in each bundle picks the target. Type 0 loads two top images
 * from a song list, starting at index "count". Types 1 to 11 each fill one chart view with song
 * names and a logo, and attach a listener that opens TopMusicActivity. Type 99 shows the banners
 * already stored on the activity. Type 11 also opens the config dialog when channelId is empty.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.evdetra.audio.entity.RankSong;
import com.evdetra.audio.entity.SongDetail;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.ui.dialog.IxrilinConfigDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the loaded chart data of FoundMusicActivity: message type 0 fills the
 * two top images, types 1 to 11 fill the chart views and type 99 shows the banners.
 */
class FoundMusicMessageHandler implements Handler.Callback {
    final FoundMusicActivity activity;

    FoundMusicMessageHandler(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Everything runs inside one try. A missing list, missing detail or malformed logo in any
        // branch only prints a stack trace and leaves the views as they are.
        try {
            Bundle data = msg.getData();
            int type = data.getInt("type");
            int count = data.getInt("count");
            // Type 99 messages carry neither "data" nor "detailData", so both locals are null for
            // them.
            ArrayList<RankSong> dataBeen = data
                    .getParcelableArrayList("data");
            SongDetail detailData = (SongDetail) data.getSerializable("detailData");
            // Song names are collected for every message; with a null list the name list stays
            // empty.
            List<String> list_name = new ArrayList<String>();
            if (dataBeen != null) {
                for (int i = 0; i < dataBeen.size(); i++) {
                    list_name.add(dataBeen.get(i).getSong_name());
                }
            }
            // The listeners built for one message share this Bundle and fill it on each click, so
            // the keys are overwritten each time rather than accumulated.
            final Bundle bundle = new Bundle();
            switch (type) {
                case 0:
                    activity.topImageLeft.setScaleType(ImageView.ScaleType.FIT_XY);
                    activity.topImageRight.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The array {count, count + 1} always has two entries, so exactly two songs
                    // are used: i = 0 goes to the left image and i = 1 to the right.
                    for (int i = 0; i < new int[]{count, count + 1}.length; i++) {
                        // The logo URL is split at its first underscore followed by a digit and
                        // rebuilt with "_2" in that place, so "a_1.jpg" becomes "a_2.jpg". A URL
                        // with no such match yields one part, logo[1] throws, and the catch below
                        // ends the message.
                        String[] logo = dataBeen.get(new int[]{count, count + 1}[i]).getLogo().split("_[0-9]", 2);
                        String newlogo = logo[0] + "_2" + logo[1];
                        if (i % 2 == 0) {
                            ImageLoader.getInstance().displayImage(newlogo, activity.topImageLeft, activity.displayOptions);
                        } else {
                            ImageLoader.getInstance().displayImage(newlogo, activity.topImageRight, activity.displayOptions);
                        }
                    }
                    // Both top images get listeners built on the same bundle and the whole list,
                    // so either click opens TopMusicActivity with type 0 and all songs.
                    activity.topImageLeft.setOnClickListener(new TopMusicBannerListener(this, bundle, dataBeen));
                    activity.topImageRight.setOnClickListener(new TopMusicBannerSecondListener(this, bundle, dataBeen));
                    break;
                // Types 1 to 11 follow one pattern: names from the list, the logo from detailData,
                // and a listener that passes the chart type on. A null detailData throws at
                // getLogo and is caught. Types not listed fall through the switch untouched.
                case 1:
                    activity.musicChart.setSongName(list_name);
                    activity.musicChart.setImageResources(detailData.getLogo());
                    activity.musicChart.setOnClickListener(new TopMusicType1Listener(this, bundle, dataBeen, detailData));
                    break;
                case 2:
                    activity.newSongsChart.setSongName(list_name);
                    activity.newSongsChart.setImageResources(detailData.getLogo());
                    activity.newSongsChart.setOnClickListener(new TopMusicType2Listener(this, bundle, dataBeen, detailData));
                    break;
                case 3:
                    activity.originalChart.setSongName(list_name);
                    activity.originalChart.setImageResources(detailData.getLogo());
                    activity.originalChart.setOnClickListener(new TopMusicType3Listener(this, bundle, dataBeen, detailData));
                    break;
                case 4:
                    activity.demoChart.setSongName(list_name);
                    activity.demoChart.setImageResources(detailData.getLogo());
                    activity.demoChart.setOnClickListener(new TopMusicType4Listener(this, bundle, dataBeen, detailData));
                    break;
                case 5:
                    activity.billboardChart.setSongName(list_name);
                    activity.billboardChart.setImageResources(detailData.getLogo());
                    activity.billboardChart.setOnClickListener(new TopMusicType5Listener(this, bundle, dataBeen, detailData));
                    break;
                case 6:
                    activity.hitoChart.setSongName(list_name);
                    activity.hitoChart.setImageResources(detailData.getLogo());
                    activity.hitoChart.setOnClickListener(new TopMusicType6Listener(this, bundle, dataBeen, detailData));
                    break;
                case 7:
                    activity.jinggeChart.setSongName(list_name);
                    activity.jinggeChart.setImageResources(detailData.getLogo());
                    activity.jinggeChart.setOnClickListener(new TopMusicType7Listener(this, bundle, dataBeen, detailData));
                    break;
                case 8:
                    activity.ukChart.setSongName(list_name);
                    activity.ukChart.setImageResources(detailData.getLogo());
                    activity.ukChart.setOnClickListener(new TopMusicType8Listener(this, bundle, dataBeen, detailData));
                    break;
                case 9:
                    activity.oriconChart.setSongName(list_name);
                    activity.oriconChart.setImageResources(detailData.getLogo());
                    activity.oriconChart.setOnClickListener(new TopMusicType9Listener(this, bundle, dataBeen, detailData));
                    break;
                case 10:
                    activity.mnetChart.setSongName(list_name);
                    activity.mnetChart.setImageResources(detailData.getLogo());
                    activity.mnetChart.setOnClickListener(new TopMusicType10Listener(this, bundle, dataBeen, detailData));
                    break;
                case 11:
                    activity.fengyunChart.setSongName(list_name);
                    activity.fengyunChart.setImageResources(detailData.getLogo());
                    activity.fengyunChart.setOnClickListener(new TopMusicType11Listener(this, bundle, dataBeen, detailData));
                    // After the last chart, an empty channelId opens the config dialog. Its
                    // callback, FoundMusicDialogCallback, calls AppUtil.autoLogin with the stored
                    // login type.
                    if (AppContext.getInstance().channelId.equals("")) {
                        IxrilinConfigDialog ixrilinConfigDialog = new IxrilinConfigDialog(activity.getActivity(), new FoundMusicDialogCallback(this), 0);
                        ixrilinConfigDialog.show();
                    }
                    break;
                case 99:
                    // The banners must be set on the activity before the type 99 message is sent,
                    // as ExplainJsonResponseHandler does; a null field skips setBanners.
                    if (activity.banners != null) {
                        activity.setBanners(activity.banners);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
