/*
 * Opens the adapter subclass's options for a row when its button is tapped. It passes the position
 * captured at bind time.
 */
package com.solnerio.collect.adapter;

import android.view.View;

class CollectRemoveClickListener implements View.OnClickListener {
    final CollectListAdapter owner;
    final int position;

    CollectRemoveClickListener(CollectListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.onShowOptions(position);
    }
}
