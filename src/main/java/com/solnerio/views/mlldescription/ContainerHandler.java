/*
 * Moves the container's page animation one step for each message from ScrollAnimator's timer, then
 * requests a layout at the new offset. On arrival it clamps, marks the target idle and records the
 * page now showing; the next tick stops the timer.
 */
package com.solnerio.views.mlldescription;

import android.os.Handler;
import android.os.Message;

class ContainerHandler extends Handler {
    final ScrollViewContainer container;

    ContainerHandler(ScrollViewContainer container) {
        super();
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        // Example: from -600 toward -1000 takes 62 ticks (400 / 6.5 is about 61.5), the last one
        // clamping to -1000.
        if (container.targetState == 0) {
            container.offsetY = (-6.5F + container.offsetY);
            if (container.offsetY <= -container.containerHeight) {
                container.offsetY = -container.containerHeight;
                container.targetState = 2;
                container.slideState = 1;
            }
        } else if (container.targetState == 1) {
            container.offsetY = (6.5F + container.offsetY);
            if (container.offsetY >= 0.0F) {
                container.offsetY = 0.0F;
                container.targetState = 2;
                container.slideState = 0;
            }
        } else {
            container.scroller.stopScroll();
        }
        container.requestLayout();
    }
}
