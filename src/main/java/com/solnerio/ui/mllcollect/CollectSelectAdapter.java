/*
 * Collection-list adapter tied to MyCollectActivity. A check change updates the bottom bar with
 * the selected count and price total, saves the checked state to the local database under
 * deviceKey, and sets the select-all button. Opening options for a row shows a popup whose
 * dismissal PopupDismissListener handles. Tapping goods opens WebActivity for that item with
 * request code 291.
 */
package com.solnerio.ui.mllcollect;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.solnerio.R;
import com.solnerio.collect.adapter.CollectListAdapter;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.WebActivity;
import com.solnerio.utils.PopupHelper;

import java.math.BigDecimal;
import java.util.List;

class CollectSelectAdapter extends CollectListAdapter {

    final MyCollectActivity activity;

    final LocalDatabase database;

    CollectSelectAdapter(MyCollectActivity activity, Context context,
            List<MyCollectListBean> list, LocalDatabase database) {
        super(context, list);
        this.activity = activity;
        this.database = database;
    }

    @Override
    public void onCheckChanged(Boolean checked, String goodsId) {
        // The adapter's selectedIds list is read as the current selection.
        List<String> selectedGoodsList = activity.goodsAdapter.selectedIds;
        if (selectedGoodsList.size() > 0) {
            // 更新选中
            activity.bottomLayout.setVisibility(View.VISIBLE);
            // Sums show_price for the selected items. Parsing throws if a price is not
            // numeric.
            BigDecimal totalPrice = BigDecimal.ZERO;
            // Adds show_price for each item in collectItems whose goods_id is selected; prices "
            // 12.50" and "3" give 15.50, shown as 15.5 through doubleValue.
            for (MyCollectListBean item : activity.collectItems) {
                if (selectedGoodsList.contains(item.goods_id)) {
                    totalPrice = totalPrice.add(new BigDecimal(item.show_price.trim()));
                }
            }
            activity.countText.setText("共" + selectedGoodsList.size() + "件,");
            activity.totalPriceText.setText("￥" + totalPrice.doubleValue() + "元");
        } else {
            activity.bottomLayout.setVisibility(View.GONE);
        }
        // 同步本地收藏数
        activity.updateListMargin();
        // The stored list is loaded, changed and saved back; the contains checks add an id only
        // once and remove it only when present.
        List<String> collectLocal = database.getCollects(activity.deviceKey);
        if (checked) {
            if (!collectLocal.contains(goodsId)) {
                collectLocal.add(goodsId);
            }
        } else {
            if (collectLocal.contains(goodsId)) {
                collectLocal.remove(goodsId);
            }
        }
        database.saveCollects(collectLocal, activity.deviceKey);
        // 全选按钮状态
        if (selectedGoodsList.size() == activity.collectItems.size()) {
            activity.allSelected = true;
            activity.checkAllButton.setBackgroundResource(R.drawable.my_collection_selected);
        } else {
            activity.allSelected = false;
            activity.checkAllButton.setBackgroundResource(R.drawable.my_collection_unselected);
        }
    }

    @Override
    public void onShowOptions(int position) {
        // 显示选项
        activity.bottomLayout.setVisibility(View.GONE);
        // Marks the row whose options are open; PopupDismissListener resets it to -1.
        activity.goodsAdapter.setOptionPosition(position);
        // Starts false, so closing the popup deletes nothing unless deleteMode is set to true
        // while it is open.
        activity.deleteMode = false;
        // Remembered so that PopupDismissListener can send its rec_id for deletion.
        activity.selectedItem = activity.goodsAdapter.items.get(position);
        // The popup is built with the activity passed twice and anchored at the bottom centre of
        // the root layout.
        activity.optionPopup = PopupHelper.createCollectPopup(activity, activity);
        activity.optionPopup.showAtLocation((View) activity.findViewById(R.id.activity_my_collect_rl),
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        View contentView = activity.optionPopup.getContentView();
        activity.addModeLayout = (LinearLayout) contentView.findViewById(R.id.del_collect);
        activity.deleteModeLayout = (LinearLayout) contentView.findViewById(R.id.add_collect);

        // The dismiss listener restores the window, runs a pending delete and clears the row mark.
        activity.optionPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    @Override
    public void onGoodsClicked(String goodsId) {
        // Stored on the activity, where CollectDeleteCallback later matches it against goods_id.
        activity.goodsId = goodsId;
        Intent intent = new Intent(activity.context, WebActivity.class);
        intent.putExtra("needRefresh", "need");
        intent.putExtra("goodsId", activity.goodsId);
        // The page address is built by inserting goodsId into a fixed pattern.
        intent.putExtra("urlKey",
                "http://m.shop.example/category-chuang/goods-" + activity.goodsId + ".html");
        activity.startActivityForResult(intent, 291);
    }
}
