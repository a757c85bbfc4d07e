/*
 * Binds each row of the core-value list in ScreeningParticularActivity and decides whether it
 * shows as selected, with a checked box and a red name, or unselected. The selection comes from
 * two Integer-to-String maps read from the activity's cache under "filterobject" and
 * "filterobjecttwo". Both maps are keyed by the parent property's position, and activity.position
 * holds that position as a string. A row is selected when its name equals the value stored for
 * that position. When no stored value applies, the first row is selected instead.
 */
package com.solnerio.ui.mllcategory;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.CommonAdapter;
import com.solnerio.adapter.CommonViewHolder;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

class CoreListAdapter extends CommonAdapter<PropertyListBean.CoreListBean> {

    final ScreeningParticularActivity activity;

    CoreListAdapter(ScreeningParticularActivity ac, Context context, List<PropertyListBean.CoreListBean> list, int id) {
        super(context, list, id);
        this.activity = ac;
    }

    @Override
    public void bindView(CommonViewHolder viewHolder, PropertyListBean.CoreListBean obj, int position) {

        CheckBox ch = (CheckBox) viewHolder.findView(R.id.checkBox_list_css);
        TextView nameTv = (TextView) viewHolder.findView(R.id.name);
        // Both maps are read again from the cache on every bind, so each row reflects whatever was
        // last stored there.
        HashMap<Integer, String> test = (HashMap<Integer, String>) activity.cache.getAsObject("filterobject");
        HashMap<Integer, String> tes = (HashMap<Integer, String>) activity.cache.getAsObject("filterobjecttwo");
        if (test == null && tes != null) {
            Set<Integer> set = tes.keySet();
            // activity.position must parse as an integer after trimming, or Integer.parseInt
            // throws NumberFormatException. The loop below compares each key's decimal string with
            // the untrimmed position. A value such as " 3" therefore passes containsKey but
            // matches no key, and the row keeps its previous state. Example: position "3", map
            // {3:"Red"}, row names ["全部","Red","Blue"]; row 1 is checked and red, and rows 0 and 2
            // are unchecked.
            if (tes.containsKey(Integer.parseInt(activity.position.trim()))) {
                for (Integer key : set) {
                    if (activity.position.equals("" + key)) {
                        if (tes.get(key).trim().equals(dataList.get(position).name)) {
                            ch.setChecked(true);
                            nameTv.setTextColor(activity.getResources().getColor(R.color.red));
                        } else {
                            ch.setChecked(false);
                            nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                        }
                    }
                }
            } else {
                // No value is stored for this property, so the first row is marked selected and
                // every other row is cleared.
                if (position == 0) {
                    ch.setChecked(true);
                    nameTv.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    ch.setChecked(false);
                    nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                }
            }
        } else if (test != null && tes == null) {
            Set<Integer> set = test.keySet();
            if (test.containsKey(Integer.parseInt(activity.position.trim()))) {
                for (Integer key : set) {
                    if (activity.position.equals("" + key)) {
                        if (test.get(key).trim().equals(dataList.get(position).name)) {
                            ch.setChecked(true);
                            nameTv.setTextColor(activity.getResources().getColor(R.color.red));
                        } else {
                            ch.setChecked(false);
                            nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                        }
                    }
                }
            } else {
                if (position == 0) {
                    ch.setChecked(true);
                    nameTv.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    ch.setChecked(false);
                    nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                }
            }
        } else if (test != null) {
            Set<Integer> se = tes.keySet();
            for (Integer key : se) {
                if (activity.position.equals("" + key)) {
                    if (tes.get(key).trim().equals(dataList.get(position).name)) {
                        ch.setChecked(true);
                        nameTv.setTextColor(activity.getResources().getColor(R.color.red));
                    } else {
                        ch.setChecked(false);
                        nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                    }
                }
            }
            Set<Integer> set = test.keySet();
            for (Integer key : set) {
                if (activity.position.equals("" + key)) {
                    if (test.get(key).trim().equals(dataList.get(position).name)) {
                        ch.setChecked(true);
                        nameTv.setTextColor(activity.getResources().getColor(R.color.red));
                    } else {
                        ch.setChecked(false);
                        nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
                    }
                }
            }
        } else {
            // Neither map is cached, so the first row is selected by default.
            if (position == 0) {
                ch.setChecked(true);
                nameTv.setTextColor(activity.getResources().getColor(R.color.red));
            } else {
                ch.setChecked(false);
                nameTv.setTextColor(activity.getResources().getColor(R.color.text_color));
            }
        }
        // The label is set after the state checks. Those checks read dataList.get(position).name,
        // which is the same bean as obj.
        viewHolder.setText2(R.id.name, obj.name);
    }
}
