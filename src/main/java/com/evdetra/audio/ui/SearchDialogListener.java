/*
 * Feeds recognizer dialog output into the search box. Errors become toasts. Each result's text is
 * appended with the cursor moved to the end, and the final result starts a search.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.parse.SpeechResultParser;
import com.evdetra.audio.utils.StringUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

class SearchDialogListener implements RecognizerDialogListener {
    final PersonSearchActivity activity;

    SearchDialogListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SpeechError error) {
        this.activity.showToast(error.getPlainDescription(true));
    }

    @Override
    public void onResult(RecognizerResult result,
                         boolean isLast) {
        String text = SpeechResultParser.extractText(result
                .getResultString());
        this.activity.searchInput.append(text);
        this.activity.searchInput.setSelection(this.activity.searchInput
                .length());
        String keyword = this.activity.searchInput.getText().toString();
        // Partial results only build up the text. The search runs once, on the isLast result, with
        // the whole box text and the current sourceText, and is skipped when StringUtils.isBlank
        // reports the keyword as blank.
        if ((isLast) && (!StringUtils.isBlank(keyword))) {
            String source = this.activity.sourceText.getText().toString();
            this.activity.search(keyword, source);
        }
    }
}
