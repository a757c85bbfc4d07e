/*
 * Opens the same options as the row's button on a long press of the whole row. It returns true so
 * the press counts as handled and no plain click follows.
 */
package com.solnerio.collect.adapter;

import android.view.View;

class CollectRemoveLongClickListener implements View.OnLongClickListener {
    final CollectListAdapter owner;
    final int position;

    CollectRemoveLongClickListener(CollectListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.onShowOptions(position);
        return true;
    }
}
