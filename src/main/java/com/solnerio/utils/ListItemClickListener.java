/*
 * Handles a tap in the list popup from PopupHelper.createListPopup: it marks the tapped row
 * selected at once, then runs DismissScanDialogTask after a delay.
 */
package com.solnerio.utils;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.solnerio.adapter.PopupListAdapter;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Package-private fields, so DismissScanDialogTask, which is handed this listener, can reach
     * the adapter, callback and popup.
     */
    final PopupListAdapter adapter;
    final PopupHelper.ItemSelectListener selectListener;
    final PopupWindow popupWindow;

    ListItemClickListener(PopupListAdapter adapter, PopupHelper.ItemSelectListener selectListener, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.selectListener = selectListener;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedPosition(position);
        // The Handler binds to the calling thread's looper, the main thread for a click callback,
        // so the task runs there 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new DismissScanDialogTask(this), 200);
    }
}
