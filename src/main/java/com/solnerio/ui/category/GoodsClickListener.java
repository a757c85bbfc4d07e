/*
 * Click listener tied to one grid position that forwards every click to
 * GoodsGridAdapter.onItemClicked, implemented by the adapter's subclass.
 */
package com.solnerio.ui.category;

import android.view.View;

class GoodsClickListener implements View.OnClickListener {
    final GoodsGridAdapter owner;
    final int position;

    GoodsClickListener(GoodsGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        owner.onItemClicked(position);
    }
}
