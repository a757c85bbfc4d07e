/*
 * Subclasses the shared list adapter so that tapping a suit caches the owning fragment's current
 * filter list and then opens ModelDetailActivity with the suit id and a "ybj" origin extra.
 */
package com.solnerio.ui.ybjroom.list;

import android.content.Context;
import android.content.Intent;

import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.ui.ybjroom.ModelDetailActivity;

import java.util.ArrayList;

class ModelListAdapter extends com.solnerio.model.adapter.ModelListAdapter{

    final ModelListFragment owner;

    ModelListAdapter(ModelListFragment fragment,Context context,ArrayList<ModelListsBean.YbjListFilter> data){
        super(context,data);
        owner = fragment;
    }
    @Override
    public void onSuitClick(String suitId) {
        Intent intent = new Intent(owner.context, ModelDetailActivity.class);
        intent.putExtra("suit_id", suitId);
        intent.putExtra("from", "ybj");
        // owner.adapter is this same instance when the fragment built it in initData.
        owner.saveModelList(owner.adapter.getFilters());
        owner.context.startActivity(intent);
    }

}
