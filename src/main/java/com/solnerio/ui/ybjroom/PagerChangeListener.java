/*
 * Drives the image pager of the model detail screen. In xgtMode it only updates the counter and,
 * when the user drags to the last page, hides the pager views and shows the detail layout.
 * Otherwise it treats suitIds as a ring: selections at set positions call switchSuit, and reaching
 * the first or last page sets pendingDirection and loads the neighbouring suit, wrapping at either
 * end. loadCount, which TapTouchListener resets on move, limits this to one selection per touch,
 * while xgtReady tells a dragged page change from one set in code.
 */
package com.solnerio.ui.ybjroom;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnerio.R;
import com.solnerio.adapter.PageChangeListener;

class PagerChangeListener extends PageChangeListener {

    final ModelDetailActivity activity;

    PagerChangeListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // With an empty adapter there is nothing to select, so the event is ignored.
        if (activity.pager.getAdapter().getCount() > 0) {
            if (activity.xgtMode) {
                // xgtMode counts pages from 1, while the other branch passes the raw position.
                activity.updateCounter(position + 1);
            } else {
                // loadCount lets one selection through per touch; TapTouchListener resets it
                // to 0 on ACTION_MOVE.
                if (activity.loadCount == 0) {
                    activity.loadCount = 1;
                    // For example, with 30 images and imageCount 10, page 19 with direction 1
                    // calls switchSuit("before"), and page 10 with direction -1 calls
                    // switchSuit("end").
                    if (position == activity.images.size() - activity.imageCount - 1 && activity.scrollDirection == 1) {
                        activity.switchSuit("before");
                    } else if (position == activity.imageCount && activity.scrollDirection == -1) {
                        activity.switchSuit("end");
                    }
                    activity.updateCounter(position);
                    // Page 0 sets pendingDirection to -1 and loads the previous suit. When
                    // currentIndex is 0, it wraps to the last suit id.
                    if (position == 0) {
                        if (activity.currentIndex == 0) {
                            activity.pendingDirection = -1;
                            activity.loadImages(activity.suitIds.get(activity.suitIds.size() - 1));
                        } else {
                            activity.pendingDirection = -1;
                            activity.loadImages(activity.suitIds.get(activity.currentIndex - 1));
                        }
                    } else if (position == activity.images.size() - 1) {
                        if (activity.currentIndex == activity.suitIds.size() - 1) {
                            activity.pendingDirection = 1;
                            activity.loadImages(activity.suitIds.get(0));
                        } else {
                            activity.pendingDirection = 1;
                            activity.loadImages(activity.suitIds.get(activity.currentIndex + 1));
                        }
                    }
                } else {
                    return;
                }
            }
        } else {
            return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state changes are ignored while the adapter is empty.
        if (activity.pager.getAdapter().getCount() > 0) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    if (activity.pager.getAdapter().getCount() > 0) {
                        if (activity.xgtMode) {
                            // Reaching the last page in xgtMode switches to the detail layout. It
                            // happens only when xgtReady is false, meaning the page was dragged
                            // there, not set in code.
                            if (activity.pager.getCurrentItem() == activity.pager.getAdapter().getCount() - 1) {
                                // Showing the detail layout sets exitOnReturn, which stops
                                // ReleaseTouchListener's slide handling in xgtMode. The title bar
                                // is toggled only when bottomVisible is false.
                                if (!activity.xgtReady) {
                                    activity.exitOnReturn = true;
                                    activity.scrollView.setVisibility(View.GONE);
                                    activity.modelLayout.setVisibility(View.GONE);
                                    activity.pager.setVisibility(View.GONE);
                                    activity.detailLayout.setVisibility(View.VISIBLE);
                                    if (!activity.bottomVisible) {
                                        activity.toggleTitleBar();
                                    }
                                    activity.findViewById(R.id.rl_title_right).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // xgtReady goes false on DRAGGING and back to true on IDLE; SETTLING after a
                    // drag leaves it false, so the swipe's IDLE still sees it.
                    activity.xgtReady = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    activity.xgtReady = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    }

}
