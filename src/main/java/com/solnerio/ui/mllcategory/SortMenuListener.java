/*
 * Applies the sort option chosen from the popup to GoodsListActivity. Each option takes a URL from
 * goodslistModule, loads it and sets the tab label. The tab is then coloured red and passed to
 * updateSortTabs, and isPriceSort is set. The arrow turns 180 degrees only when pendingSort is
 * false; pendingSort then stays true until PopupDismissListener clears it, so repeated selections
 * do not turn the arrow further. Positions outside 0 to 2 skip the switch but still get the
 * styling.
 */
package com.solnerio.ui.mllcategory;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.solnerio.R;
import com.solnerio.utils.PopupHelper;

class SortMenuListener implements PopupHelper.ItemSelectListener {

    final GoodsListActivity activity;

    SortMenuListener(GoodsListActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                // goodslistModule and order_add_time_url must both be non-null here, or the
                // indexOf call below throws NullPointerException.
                activity.postionURl = activity.goodslistModule.order_add_time_url;
                int indexa = activity.postionURl.indexOf("/list");
                int indexb = activity.postionURl.indexOf("-o") - indexa;
                int indexc;
                // indexb is the distance from "/list" to "-o". Example: "/a/list-p1-o3/" gives
                // 10-2=8, which is more than 5, so the cut runs from "-o" (10) to the last slash
                // (13). That removes "-o3" and yields "/a/list-p1/". Example: "/a/list-o3/" gives
                // 7-2=5, so the cut runs from "/list" (2) to the last slash (10). That removes
                // "/list-o3" and yields "/a/".
                if (indexb > 5) {
                    indexa = activity.postionURl.indexOf("-o");
                    indexc = activity.postionURl.lastIndexOf("/");
                } else {
                    indexa = activity.postionURl.indexOf("/list");
                    indexc = activity.postionURl.lastIndexOf("/");
                }
                // Remove the ordering segment to get the default ("综合") order URL
                if (indexa != -1 && indexc != -1) {
                    String scrstr = activity.postionURl.substring(indexa, indexc);
                    activity.postionURl = activity.postionURl.replace(scrstr, "");
                }
                activity.loadGoodsUrl(activity.postionURl);
                // Every option sets mSalesTouchlastFlag to true.
                activity.mSalesTouchlastFlag = true;
                activity.compositeText.setText("综合");
                break;

            case 1:
                activity.postionURl = activity.goodslistModule.order_add_time_url;
                activity.loadGoodsUrl(activity.postionURl);
                activity.mSalesTouchlastFlag = true;
                activity.compositeText.setText("新品");
                break;

            case 2:
                activity.postionURl = activity.goodslistModule.order_click_count_url;
                activity.loadGoodsUrl(activity.goodslistModule.order_click_count_url);
                activity.mSalesTouchlastFlag = true;
                activity.compositeText.setText("人气");
                break;
        }

        // This styling runs after the switch for any position, including positions no case
        // matched.
        activity.compositeText.setTextColor(Color.parseColor("#da0000"));
        activity.compositeImage.setImageResource(R.drawable.down_arrow_red);
        activity.updateSortTabs(activity.compositeTable);
        activity.isPriceSort = true;

        if (!activity.pendingSort) {
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setDuration(200);
            // setFillAfter keeps the arrow at its final 180-degree rotation once the 200 ms
            // animation ends.
            rotateAnimation.setFillAfter(true);
            activity.compositeImage.startAnimation(rotateAnimation);
            activity.pendingSort = true;
        }
    }
}
