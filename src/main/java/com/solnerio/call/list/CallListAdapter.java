/*
 * Shows call records in the call_list_item layout. setCalls copies the given records into the
 * adapter's own list and sorts them with CallDateComparator before refreshing. Each row shows the
 * name, the number and the formatted call time, and its phone button gets a CallClickListener for
 * that record.
 */
package com.solnerio.call.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.contentprovider.mllusercinter.module.CallBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The call history, newest call first; a row's call button dials the number again.
 */
public class CallListAdapter extends BaseAdapter {
    final Context context;
    /**
     * Owned by the adapter; setCalls replaces its contents but never the list itself.
     */
    private final List<CallBean> calls = new ArrayList<CallBean>();

    public CallListAdapter(Context context) {
        this.context = context;
    }

    public void setCalls(List<CallBean> list) {
        // Copying before sorting leaves the caller's list in its own order.
        calls.clear();
        calls.addAll(list);
        Collections.sort(calls, new CallDateComparator(this));
        notifyDataSetChanged();
    }

    String getPhoneNumber(CallBean bean) {
        return bean.phon;
    }

    @Override
    public int getCount() {
        return calls.size();
    }

    @Override
    public Object getItem(int position) {
        return calls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep their views; only their text and listener are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.call_list_item, parent, false);
        }
        // bean.date must be a decimal millisecond count; Long.parseLong throws
        // NumberFormatException for null or non-numeric text.
        CallBean bean = calls.get(position);
        ((TextView) convertView.findViewById(R.id.call_msg_user_name)).setText(bean.name);
        ((TextView) convertView.findViewById(R.id.call_msg_user_content)).setText(bean.phon);
        ((TextView) convertView.findViewById(R.id.call_msg_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(bean.date))));
        // Set on every bind so a recycled row's button acts on the current record.
        convertView.findViewById(R.id.right_chat_phone).setOnClickListener(new CallClickListener(this, bean));
        return convertView;
    }
}
