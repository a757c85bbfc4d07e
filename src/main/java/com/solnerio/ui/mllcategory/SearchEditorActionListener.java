/*
 * Reacts to editor actions on SearchActivity's input field. The search action saves the trimmed
 * keyword to history and opens GoodsListActivity. Any other action updates the history header, the
 * clear button and the list visibility the same way SearchTextWatcher does. It then runs a keyword
 * search, saves the keyword to history, and opens the goods list if targetUrl is non-empty. Every
 * path returns false, so the editor's default handling of the action also runs.
 */
package com.solnerio.ui.mllcategory;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solnerio.apis.mlllogin.bean.SearchKeyBean;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity ac) {
        this.activity = ac;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // keyword, with a lower-case w, is read again from the field on each action. The intent
        // extras use keyWord instead, which SearchTextWatcher copies from keyword on each text
        // change.
        activity.keyword = activity.inputEdit.getText().toString();
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchKeyBean bean = new SearchKeyBean();
            // The pattern strips every whitespace character, so input such as "   " counts as
            // empty and nothing is saved or opened.
            if ("".equals(activity.keyword.replaceAll("\\s*", ""))) {
                return false;
            } else {
                // trim removes only the outer spaces: "  red shoes " is saved as "red shoes".
                activity.keyword = activity.keyword.trim();
                bean.key = activity.keyword;
                bean.time = System.currentTimeMillis();
                activity.historyManager.saveSearchKey(bean);
                Intent intent = new Intent(activity.getApplicationContext(), GoodsListActivity.class);
                intent.putExtra("keyWord", activity.keyWord);
                // targetUrl is built from keyWord, which holds the field text as of the last
                // change, untrimmed.
                activity.targetUrl = "/category-9999/?keywords=" + activity.keyWord + "&from=c";
                intent.putExtra("categoryValue", activity.keyWord);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            if (activity.historyManager.getSearchKeys().isEmpty()) {
                activity.cleanLayout.setVisibility(View.GONE);
                activity.historyLabel.setText("暂无搜索记录");
            } else {
                activity.historyLabel.setText("历史搜索");
                activity.cleanLayout.setVisibility(View.VISIBLE);
            }
            // The clear button is shown whenever the field holds any text, including text made
            // only of spaces.
            if (TextUtils.isEmpty(activity.keyword) || (activity.keyword.length() <= 0)) {
                activity.clearView.setVisibility(View.GONE);
            } else {
                activity.clearView.setVisibility(View.VISIBLE);
            }
            // With an empty field, the history list is shown and refilled from historyManager, and
            // the two suggestion lists are hidden.
            if (TextUtils.isEmpty(activity.keyword)) {
                activity.cleanLayout.setVisibility(View.VISIBLE);
                activity.oldList.setVisibility(View.VISIBLE);
                activity.oldLayout.setVisibility(View.VISIBLE);
                activity.chaifenList.setVisibility(View.GONE);
                activity.autoList.setVisibility(View.GONE);
                activity.oldAdapter.setKeys(activity.historyManager.getSearchKeys());
            } else {
                // chaifenPending is raised before searchKeyword runs.
                activity.chaifenPending = true;
                activity.searchKeyword(activity.keyword);
                SearchKeyBean bean = new SearchKeyBean();
                // Whitespace-only text returns here. searchKeyword has already been called by this
                // point, but nothing has been saved to history and no screen has opened.
                if ("".equals(activity.keyword.replaceAll("\\s*", ""))) {
                    return false;
                } else {
                    activity.keyword = activity.keyword.trim();
                    bean.key = activity.keyword;
                    bean.time = System.currentTimeMillis();
                    activity.historyManager.saveSearchKey(bean);
                }
            }
            // If targetUrl is non-empty at this point, this action opens the goods list and
            // finishes the search screen.
            if (activity.targetUrl != null && activity.targetUrl.length() > 0) {
                Intent intent = new Intent(activity.getApplicationContext(), GoodsListActivity.class);
                intent.putExtra("keyWord", activity.keyWord);
                intent.putExtra("categoryValue", activity.keyWord);
                activity.startActivity(intent);
                activity.finish();
            }
        }
        return false;
    }
}
