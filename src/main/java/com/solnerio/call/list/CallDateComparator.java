/*
 * Orders CallBean items by their date strings, read as long numbers, so the call list can be
 * sorted.
 */
package com.solnerio.call.list;

import com.solnerio.contentprovider.mllusercinter.module.CallBean;

import java.util.Comparator;

class CallDateComparator implements Comparator {
    final CallListAdapter adapter;

    CallDateComparator(CallListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByDate((CallBean) first, (CallBean) second);
    }

    // Newest call first
    public int compareByDate(CallBean first, CallBean second) {
        // Swapping the arguments reverses the order, so dates 200 and 100 put 200 first; a
        // non-numeric or null date throws NumberFormatException.
        return Long.compare(Long.parseLong(second.date), Long.parseLong(first.date));
    }
}
