/*
 * Returns the tapped core-list entry to whoever started ScreeningParticularActivity. The clicked
 * row's URL and name go into a result Intent together with the row position, and then the activity
 * closes itself.
 */
package com.solnerio.ui.mllcategory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnerio.apis.mllcategory.bean.PropertyListBean;

class CoreItemClickListener implements AdapterView.OnItemClickListener {

    final ScreeningParticularActivity activity;

    CoreItemClickListener(ScreeningParticularActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes the adapter's dataList directly, so the list view must show that
        // list with no header rows in front of it.
        PropertyListBean.CoreListBean bean = activity.adapter.dataList.get(position);
        System.out.println(bean);
        activity.adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("com.solnerio.zxcategoryvalueurl", bean.url);
        intent.putExtra("goodsname", bean.name);
        intent.putExtra("position", position);
        // Because the data goes back through setResult, the three extras arrive in the caller's
        // onActivityResult.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
