/*
 * Handles taps on the phone area of a MarkerActivity info window. It takes the number after the
 * colon in phone and shows a dialog titled with the marker's title that offers to call that number
 * or cancel.
 */
package com.solnerio.ui.ybjroom;

import android.view.View;

import com.amap.api.maps2d.model.Marker;
import com.solnerio.views.AlertDialogBuilder;

/**
 * 电话号码点击
 */
class CallClickListener implements View.OnClickListener {
    final Marker marker;
    final String phone;
    final MarkerActivity activity;

    CallClickListener(MarkerActivity activity, String phone, Marker marker) {
        this.activity = activity;
        this.phone = phone;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        // phone arrives as "电话:123", so index 1 is "123". An entry with an empty number gives
        // "电话:", which splits into one part because split drops trailing empty strings, so no
        // dialog opens.
        if (phone.split(":").length > 1) {
            final String phone2 = phone.split(":")[1];
            new AlertDialogBuilder(activity).create().setTitle(marker.getTitle()).setMessage(phone2).setPositiveButton("拨打", new ShareClickListener(this, phone2)).setNegativeButton("取消", new DummyClickListener(this)).show();
        }
    }

}
