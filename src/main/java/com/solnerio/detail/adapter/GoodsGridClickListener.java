/*
 * Turns a tap on either half of a paired grid row into a Handler message. The message's arg1 is
 * the goods index stored in the tapped view's tag.
 */
package com.solnerio.detail.adapter;

import android.os.Message;
import android.view.View;

class GoodsGridClickListener implements View.OnClickListener {
    final MatchGoodsAdapter owner;

    GoodsGridClickListener(MatchGoodsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer set in MatchGoodsAdapter.getView; a null tag would throw
        // when unboxed.
        int position = (int)v.getTag();
        Message message = Message.obtain();
        message.arg1 = position;
        owner.handler.sendMessage(message);
    }
}
