/*
 * Moves the pager to match a gallery selection. It then marks the title as visible, calls
 * setModelDeatilUi(false) and slides the group layout in from one screen height above.
 */
package com.solnerio.ui.ybjroom;

import android.view.View;
import android.widget.AdapterView;

import com.solnerio.adapter.ItemSelectedListener;

class GalleryItemSelectedListener extends ItemSelectedListener {

    final ModelDetailActivity activity;

    GalleryItemSelectedListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg2) {
        if (activity.xgtMode) {
            activity.pager.setCurrentItem(position, false);
        } else {
            if (activity.scrollDirection == -1) {
                activity.pager.setCurrentItem(position, false);
            } else if (activity.scrollDirection == 1) {
                // Outside xgtMode, direction 1 offsets the index by images.size() - imageCount.
                // For example, 30 images, imageCount 10 and position 2 select page 22. Any other
                // scrollDirection leaves the pager where it is.
                activity.pager.setCurrentItem(activity.images.size() + position - activity.imageCount, false);
            }
        }
        activity.titleVisible = true;
        activity.frameLayout.setModelDeatilUi(false);
        activity.animateTranslation(activity.groupLayout, -activity.screenHeight, 0, 400);
    }

}
