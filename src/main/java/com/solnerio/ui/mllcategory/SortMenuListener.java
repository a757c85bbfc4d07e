package com.solnerio.ui.mllcategory;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.solnerio.R;
import com.solnerio.utils.PopupHelper;

/**
 * Applies the option picked from the sort popup, rebuilds the request URL and marks the composite
 * tab as the active one.
 */
class SortMenuListener implements PopupHelper.ItemSelectListener {

    final GoodsListActivity activity;

    SortMenuListener(GoodsListActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                activity.currentUrl = activity.currentModule.order_add_time_url;
                // indexb is how far "-o" sits after "/list". If it is more than 5, the cut starts
                // at "-o". Otherwise it starts at "/list". Either way the cut runs to the last
                // '/'.
                int indexa = activity.currentUrl.indexOf("/list");
                int indexb = activity.currentUrl.indexOf("-o") - indexa;
                int indexc;
                if (indexb > 5) {
                    indexa = activity.currentUrl.indexOf("-o");
                    indexc = activity.currentUrl.lastIndexOf("/");
                } else {
                    indexa = activity.currentUrl.indexOf("/list");
                    indexc = activity.currentUrl.lastIndexOf("/");
                }
                // Remove the ordering segment to get the default ("综合") order URL
                if (indexa != -1 && indexc != -1) {
                    String scrstr = activity.currentUrl.substring(indexa, indexc);
                    activity.currentUrl = activity.currentUrl.replace(scrstr, "");
                }
                activity.refreshOldPrice(activity.currentUrl);
                activity.salesFirstTap = true;
                activity.compositeText.setText("综合");
                break;

            // Options 1 and 2 use the module URLs exactly as given.
            case 1:
                activity.currentUrl = activity.currentModule.order_add_time_url;
                activity.refreshOldPrice(activity.currentUrl);
                activity.salesFirstTap = true;
                activity.compositeText.setText("新品");
                break;

            case 2:
                activity.currentUrl = activity.currentModule.order_click_count_url;
                activity.refreshOldPrice(activity.currentModule.order_click_count_url);
                activity.salesFirstTap = true;
                activity.compositeText.setText("人气");
                break;
        }

        activity.compositeText.setTextColor(Color.parseColor("#da0000"));
        activity.compositeImage.setImageResource(R.drawable.down_arrow_red);
        activity.pickSort(activity.compositeTable);
        // Choosing any option resets the sort to ascending.
        activity.sortAscending = true;

        // pendingSort stops the arrow from turning again while the popup is open.
        // PopupDismissListener clears it.
        if (!activity.pendingSort) {
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            activity.compositeImage.startAnimation(rotateAnimation);
            activity.pendingSort = true;
        }
    }
}
