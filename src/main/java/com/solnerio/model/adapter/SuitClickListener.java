/*
 * Handles a tap on a model list row by looking up the entry at the stored position in the
 * adapter's filters list.
 */
package com.solnerio.model.adapter;

import android.view.View;
import android.widget.Toast;

class SuitClickListener implements View.OnClickListener {
    final ModelListAdapter adapter;
    final int position;

    SuitClickListener(ModelListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // An entry without a suit shows a short failure toast instead of calling onSuitClick.
        if (this.adapter.filters.get(this.position).suit != null) {
            this.adapter.onSuitClick(this.adapter.filters.get(this.position).suit.id);
        } else {
            Toast.makeText(this.adapter.context, "数据获取失败", Toast.LENGTH_SHORT).show();
        }
    }
}
