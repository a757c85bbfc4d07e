/*
 * Click listener bound to one position that forwards icon clicks to
 * SubCategoryAdapter.onItemClicked, which the adapter's subclass implements.
 */
package com.solnerio.ui.category;

import android.view.View;

class SubCategoryClickListener implements View.OnClickListener {
    final SubCategoryAdapter owner;
    final int position;

    SubCategoryClickListener(SubCategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        owner.onItemClicked(position);
    }
}
