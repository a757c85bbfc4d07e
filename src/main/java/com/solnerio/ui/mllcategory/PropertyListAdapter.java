/*
 * Binds each property row in ScreeningActivity: the property name, plus a value label that starts
 * as "全部" in the normal text colour. The value is then replaced from two cached Integer-to-String
 * maps, "filterobject" and "filterobjecttwo", keyed by row position. A value other than "全部" is
 * drawn in red. activity.reset suppresses part of this lookup, as noted at each branch.
 */
package com.solnerio.ui.mllcategory;

import android.content.Context;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.CommonAdapter;
import com.solnerio.adapter.CommonViewHolder;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

class PropertyListAdapter extends CommonAdapter<PropertyListBean> {

    final ScreeningActivity activity;

    PropertyListAdapter(ScreeningActivity ac, Context context, List<PropertyListBean> list, int id) {
        super(context, list, id);
        this.activity = ac;
    }

    @Override
    public void bindView(CommonViewHolder viewHolder, PropertyListBean obj, int position) {
        // The defaults are written first. A row with no stored value therefore shows "全部" in the
        // normal colour rather than whatever its view held before.
        viewHolder.setText2(R.id.name, obj.name);
        viewHolder.setText2(R.id.name_id, "全部");
        TextView valueTv = (TextView) viewHolder.findView(R.id.name_id);
        TextView nameTv = (TextView) viewHolder.findView(R.id.name);
        valueTv.setTextColor(activity.getResources().getColor(R.color.text_color));
        nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
        HashMap<Integer, String> test = (HashMap<Integer, String>) activity.cache.getAsObject("filterobject");
        HashMap<Integer, String> tes = (HashMap<Integer, String>) activity.cache.getAsObject("filterobjecttwo");
        // Only "filterobjecttwo" exists here. Its value is applied unless reset is set; when reset
        // is set, every row keeps "全部".
        if (test == null && tes != null) {
            if (!activity.reset) {

                Set<Integer> set = tes.keySet();
                for (Integer key : set) {
                    // The Integer key is unboxed for the comparison. Example: the map {2:"Cotton"}
                    // gives row 2 the label "Cotton" in red, and every other row stays "全部".
                    if (position == key) {
                        viewHolder.setText2(R.id.name_id, tes.get(key));
                        if (!tes.get(key).equals("全部")) {
                            valueTv.setTextColor(activity.getResources().getColor(R.color.red));
                        } else {
                            valueTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                            nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                        }
                    }
                }
            }
        } else if (test != null && tes == null) {
            // Only "filterobject" exists here, and its value is applied whether or not reset is
            // set.
            Set<Integer> set = test.keySet();

            for (Integer key : set) {
                if (position == key) {
                    viewHolder.setText2(R.id.name_id, test.get(key));
                    if (!test.get(key).equals("全部")) {
                        valueTv.setTextColor(activity.getResources().getColor(R.color.red));
                    } else {
                        valueTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                        nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                    }
                }
            }
        } else {
            // The outer else is reached only when both maps exist or neither does. When both
            // exist, "filterobjecttwo" is applied first and then "filterobject", unless reset is
            // set; for a shared key, the later map wins. With reset set, only the
            // "filterobjecttwo" value shows. When neither map exists, every row keeps its
            // defaults.
            if (test != null) {
                Set<Integer> set = tes.keySet();
                for (Integer key : set) {
                    if (position == key) {
                        viewHolder.setText2(R.id.name_id, tes.get(key));
                        if (!tes.get(key).equals("全部")) {
                            valueTv.setTextColor(activity.getResources().getColor(R.color.red));
                        } else {
                            valueTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                            nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                        }
                    }
                }
                if (!activity.reset) {
                    Set<Integer> set2 = test.keySet();
                    for (Integer key : set2) {
                        if (position == key) {
                            viewHolder.setText2(R.id.name_id, test.get(key));
                            if (!test.get(key).equals("全部")) {
                                valueTv.setTextColor(activity.getResources().getColor(R.color.red));
                            } else {
                                valueTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                                nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                            }
                        }
                    }
                }
            }
        }
    }
}
