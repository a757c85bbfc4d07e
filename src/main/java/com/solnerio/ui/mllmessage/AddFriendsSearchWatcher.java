/*
 * Switches AddFriendsActivity between the QR panel and the result list as the search text changes.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

import com.solnerio.adapter.SimpleTextWatcher;

class AddFriendsSearchWatcher extends SimpleTextWatcher {
    final AddFriendsActivity activity;

    AddFriendsSearchWatcher(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Null or whitespace-only text, such as three spaces, clears the shared results and brings
        // back the QR panel. Any other text shows the list, even before a search has run.
        if (s == null || "".equals(s.toString().trim())) {
            activity.services.clear();
            activity.resultList.setVisibility(View.GONE);
            activity.qrLayout.setVisibility(View.VISIBLE);
        } else {
            activity.resultList.setVisibility(View.VISIBLE);
            activity.qrLayout.setVisibility(View.GONE);
        }
    }
}
