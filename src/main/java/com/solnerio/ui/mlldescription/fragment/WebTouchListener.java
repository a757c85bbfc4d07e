/*
 * Touch listener for the goods WebView that returns true for every event, so the WebView's own
 * touch handling is never reached.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class WebTouchListener implements OnTouchListener {
    final GoodsDetailFragment fragment;

     WebTouchListener(GoodsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
