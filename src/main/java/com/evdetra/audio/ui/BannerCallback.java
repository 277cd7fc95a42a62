/*
 * Parses the banner reply into Focuses and keeps only those of type 2 or 3 in the fragment's
 * focusList. It then sends message 2 to refreshHandler, which rebuilds the banner pager on that
 * handler's thread.
 */
package com.evdetra.audio.ui;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.XimaBean;
import com.evdetra.audio.entity.Focuses;

import java.util.List;

class BannerCallback extends LoadingResponseHandler
{
	final HimalayanFragmentActivity activity;

	BannerCallback(HimalayanFragmentActivity activity,
			Activity context, boolean showLoading) {
		super(context, showLoading);
		this.activity = activity;
	}

	@Override
	public void printResponse(String printresponse) {
		List<Focuses> plista = XimaBean.getBannerInfo(printresponse,
				activity.getActivity());
		// A null parse result leaves the previous focusList and banner untouched.
		if (plista != null) {
			// Clearing first stops a repeated load from appending duplicate banners.
			activity.focusList.clear();
			for (int i = 0; i < plista.size(); i++) {
				if ((plista.get(i).getType() == 2)
						|| (plista.get(i).getType() == 3)) {
					activity.focusList.add(plista.get(i));
				}
			}
			activity.refreshHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
	}

}
