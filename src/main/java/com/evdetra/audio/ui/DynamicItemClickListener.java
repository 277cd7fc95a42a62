/*
 * Opens CompanyNewsActivity for a tapped news item, passing its id as newsId along with its logo
 * and title.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdetra.audio.entity.DynamicList;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {

    private final HomeActivity activity;

    DynamicItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The item is read through the view's own adapter rather than a stored list, so position i
        // is matched against whatever adapter the view holds.
        DynamicList dynamicList = (DynamicList) adapterView.getAdapter().getItem(i);
        System.out.println(dynamicList.toString());
        long id = dynamicList.getId();
        Intent intent = new Intent(activity.getActivity(), CompanyNewsActivity.class);
        // newsId is put as a long, so the receiving screen must read it back as a long.
        intent.putExtra("newsId", id);
        intent.putExtra("logo", dynamicList.getLogo());
        intent.putExtra("title", dynamicList.getTitle());
        activity.getActivity().startActivity(intent);
    }
}
