/*
 * Treats a touch on the suit view as a tap when the finger moved less than 100 pixels on each axis
 * between down and up. In that case it opens the selected suit's detail page, the same way the
 * click listeners do.
 */
package com.solnerio.ui.ybjroom.list;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.solnerio.ui.ybjroom.ModelDetailActivity;
import com.solnerio.utils.Logger;

class SuitTouchListener implements View.OnTouchListener {

	final ModelListFragment host;
	
	SuitTouchListener(ModelListFragment host) {
		this.host = host;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The down position is stored on the fragment so that the up event can measure how far
            // the finger moved.
            host.touchStartX = event.getX();
            host.touchStartY = event.getY();
            Logger.logDebug("float", "ACTION_DOWN");
            break;
        case MotionEvent.ACTION_MOVE:
            Logger.logDebug("float", "ACTION_MOVE");
            break;
        case MotionEvent.ACTION_UP: 
            Logger.logDebug("float", "ACTION_UP");
            //获取到距离差 
            float x = event.getX(); 
            float y = event.getY(); 
            // Example: down at (200, 300) and up at (260, 250) give moves of -60 and 50; both
            // absolute values are under 100, so the touch counts as a tap.
            float x_move = host.touchStartX - x;
            float y_move = host.touchStartY - y;
            //移动距离很小时视为点击 
            // A house without rooms has no detail page to open.
            if (Math.abs(x_move) < 100 && Math.abs(y_move) < 100
                    && host.selectedHouse.suit != null && host.selectedHouse.suit.size() > 0) {
            	Intent intent = new Intent(host.context, ModelDetailActivity.class);
				intent.putExtra("suit_id", host.selectedHouse.suit.get(host.markerIndex).id);
				intent.putExtra("from", "ybj");
				host.saveModelList(host.buildFilters(host.listData.ybjlist));
				host.context.startActivity(intent);
            } 
            break;
       }
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
