/*
 * Runs when the options popup closes: sets the window back to full opacity, sends an uncollect
 * request for selectedItem if deleteMode is set, shows the bottom bar again if anything is
 * selected, and clears the row mark.
 */
package com.solnerio.ui.mllcollect;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solnerio.views.LoadingDialog;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final CollectSelectAdapter adapter;

    PopupDismissListener(CollectSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = adapter.activity.getWindow().getAttributes();
        // An alpha of 1.0 is full opacity for the activity window.
        params.alpha = 1.0f;
        adapter.activity.getWindow().setAttributes(params);
        // 点击要删除商品
        if (adapter.activity.deleteMode) {
            // The item's rec_id is sent with flag "delete", and the activity receives the
            // response.
            String position = adapter.activity.selectedItem.rec_id;
            LoadingDialog.showLoading(adapter.activity.context, "正在删除收藏…", false);
            adapter.activity.collectApi.requestUncollect(position, "delete", adapter.activity);
        }
        // The bottom bar comes back only while at least one item is checked.
        if (adapter.activity.goodsAdapter.selectedIds.size() > 0) {
            adapter.activity.bottomLayout.setVisibility(View.VISIBLE);
        }
        // -1 clears the row mark set in onShowOptions.
        adapter.activity.goodsAdapter.setOptionPosition(-1);
    }
}
