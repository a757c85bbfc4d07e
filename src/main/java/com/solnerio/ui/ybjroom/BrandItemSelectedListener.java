/*
 * Opens the selected brand's link in WebActivity when a brand is chosen on the model detail
 * screen. A brand whose link is null or empty is ignored, so nothing happens.
 */
package com.solnerio.ui.ybjroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnerio.adapter.ItemSelectedListener;
import com.solnerio.apis.model.bean.ModelDetailBean;
import com.solnerio.ui.WebActivity;

class BrandItemSelectedListener extends ItemSelectedListener {

    final ModelDetailActivity activity;

    BrandItemSelectedListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg2) {
        // The position indexes the activity's brandAdapter, so the cast assumes that adapter holds
        // Brand items.
        ModelDetailBean.Brand info = (ModelDetailBean.Brand) activity.brandAdapter.getItem(position);
        if (info.link != null && !"".equals(info.link)) {
            Intent intent = new Intent(activity.context, WebActivity.class);
            intent.putExtra("urlKey", info.link);
            activity.startActivity(intent);
        }

    }

}
