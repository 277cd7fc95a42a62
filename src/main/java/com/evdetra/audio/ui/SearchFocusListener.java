/*
 * When the search box gains focus, switches it to TYPE_NULL and opens PersonSearchActivity, so the
 * search itself happens on that page. Losing focus does nothing.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

  final SearchActivity activity;

  SearchFocusListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      // 防止自动弹出软键盘
      activity.searchInput.setInputType(InputType.TYPE_NULL);
      activity.startActivity(new Intent(activity.getActivity(),
          PersonSearchActivity.class));
    }
  }
}
