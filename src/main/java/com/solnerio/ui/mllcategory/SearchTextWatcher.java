/*
 * Keeps SearchActivity's view in step with the input on every text change. It copies the text into
 * both keyword and keyWord and sets the history header label according to whether any saved keys
 * exist. It then toggles the clear button and either shows the history list, when the text is
 * empty, or calls searchKeyword with the current text.
 */
package com.solnerio.ui.mllcategory;

import android.text.TextUtils;
import android.view.View;

import com.solnerio.adapter.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.keyword = activity.inputEdit.getText().toString();
        // keyWord is the copy that SearchEditorActionListener puts into the goods-list intent.
        activity.keyWord = activity.keyword;

        if (activity.historyManager.getSearchKeys().isEmpty()) {
            activity.cleanLayout.setVisibility(View.GONE);
            activity.historyLabel.setText("暂无搜索记录");
        } else {
            activity.historyLabel.setText("历史搜索");
            activity.cleanLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(activity.keyword) || (activity.keyword.length() <= 0)) {
            activity.clearView.setVisibility(View.GONE);
        } else {
            activity.clearView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(activity.keyword)) {
            // For empty text, cleanLayout is made visible even when the check above hid it because
            // the history was empty.
            activity.cleanLayout.setVisibility(View.VISIBLE);
            activity.oldList.setVisibility(View.VISIBLE);
            activity.oldLayout.setVisibility(View.VISIBLE);
            activity.chaifenList.setVisibility(View.GONE);
            activity.autoList.setVisibility(View.GONE);
            activity.oldAdapter.setKeys(activity.historyManager.getSearchKeys());
        } else {
            activity.searchKeyword(activity.keyword);
        }
    }
}
