/*
 * Keeps the adapter's selection list in step with a row's check box. On each click it reads the
 * box's new state. If checked and absent, it adds the row's goods_id to owner.selectedIds; if
 * unchecked, it removes that id. It then reports the change to the adapter subclass.
 */
package com.solnerio.collect.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.solnerio.utils.Logger;

class CollectCheckListener implements View.OnClickListener {
    final CollectListAdapter owner;
    final int position;

    CollectCheckListener(CollectListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        boolean isCheck = checkBox.isChecked();
        // position is the index captured when the row was bound, so this reads whichever item sits
        // at that index in items now.
        String goodsId = owner.items.get(position).goods_id;
        if (isCheck) {
            // The contains check keeps selectedIds free of duplicates, so the single remove below
            // is enough to clear an id.
            if (!owner.selectedIds.contains(goodsId)) {
                owner.selectedIds.add(goodsId);
            }
        } else {
            Logger.logDebug("tag", "++++remove" + goodsId);
            owner.selectedIds.remove(goodsId);
        }
        // Called after selectedIds is updated, so the subclass sees the new selection.
        owner.onCheckChanged(isCheck,goodsId);
    }
}
