/*
 * Implements AdapterView.OnItemSelectedListener with empty bodies, so selection and no-selection
 * events are received and ignored.
 */
package com.solnerio.adapter;

import android.view.View;
import android.widget.AdapterView;

public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
