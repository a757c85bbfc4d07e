/*
 * Click listener on the goods detail page that starts the login activity, built from the
 * activity's context field; the detail activity is not finished.
 */
package com.solnerio.ui.mlldescription;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.mlllogin.LoginActivity;

class LoginClickListener implements View.OnClickListener {
	final GooddescriptionActivity activity;
	
	LoginClickListener(GooddescriptionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent login = new Intent(activity.context,
        		LoginActivity.class);
        activity.startActivity(login);
	}
}
