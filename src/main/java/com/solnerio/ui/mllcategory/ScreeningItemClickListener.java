/*
 * Opens ScreeningParticularActivity for the tapped property row. It passes the row's
 * PropertyListBean as a serializable extra and the row position both as the "fposition" string
 * extra and in the cache under "position". Request code 2 is the code ScreeningActivity receives
 * with the result.
 */
package com.solnerio.ui.mllcategory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solnerio.apis.mllcategory.bean.PropertyListBean;

class ScreeningItemClickListener implements AdapterView.OnItemClickListener {

    final ScreeningActivity activity;

    ScreeningItemClickListener(ScreeningActivity ac) {
        this.activity = ac;
    }

    @SuppressLint("UseValueOf")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // clicked is set before the bean is checked, so it becomes true even when the toast path
        // is taken.
        activity.clicked = true;
        PropertyListBean propertyListBeanModule = activity.filterAdapter.dataList.get(position);
        Intent intent = new Intent(activity, ScreeningParticularActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("propertyListBeanModule", propertyListBeanModule);
        intent.putExtras(bundle);
        intent.putExtra("fposition", "" + position);
        // The position is written to the cache before the null check, so a row that fails the
        // check still overwrites the cached position.
        activity.cache.put("position", Integer.valueOf(position));
        // Only rows that carry a core_list open the detail screen; any other row shows a toast
        // instead.
        if (propertyListBeanModule != null && propertyListBeanModule.core_list != null) {
            activity.startActivityForResult(intent, 2);
        } else {
            Toast.makeText(activity.mContext, "网络数据获取错误", Toast.LENGTH_SHORT).show();
        }
    }
}
