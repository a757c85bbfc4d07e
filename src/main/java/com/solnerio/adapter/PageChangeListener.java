/*
 * Implements ViewPager.OnPageChangeListener with empty bodies, so scroll, page selection and
 * scroll state events are all received and ignored.
 */
package com.solnerio.adapter;

import android.support.v4.view.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
