/*
 * Click listener bound to one row position that forwards every click to
 * CategoryMenuAdapter.onCategoryClicked, implemented by the adapter's subclass.
 */
package com.solnerio.ui.category;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final CategoryMenuAdapter owner;
    final int position;

    CategoryClickListener(CategoryMenuAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        owner.onCategoryClicked(position);
    }
}
