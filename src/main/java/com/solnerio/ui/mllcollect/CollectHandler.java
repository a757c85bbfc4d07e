/*
 * Handler for MyCollectActivity with two message kinds. Message 1 ends the load-more state and
 * redraws the list, and message 3 shows or hides the view carried in obj and then recomputes the
 * list margin.
 */
package com.solnerio.ui.mllcollect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CollectHandler extends Handler {

    final MyCollectActivity activity;

    CollectHandler(MyCollectActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // PullRefreshListener sends message 1 after a delay when no more pages exist, to
                // close the load-more indicator.
                activity.pullableLayout.loadmoreFinish(0);
                activity.goodsAdapter.notifyDataSetChanged();
                break;
            case 3:
                // arg1 0 makes the view visible; any other value, including the 8 that
                // ShowTextCallback sends, hides it.
                if (msg.arg1 == 0) {
                    ((View) msg.obj).setVisibility(View.VISIBLE);
                } else {
                    ((View) msg.obj).setVisibility(View.GONE);
                }
                // The margin is recomputed after each visibility change.
                activity.updateListMargin();
                break;

            default:
                break;
        }
    }
}
