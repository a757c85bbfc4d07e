/*
 * Click listener for the forced-logout dialog that runs an optional listener, then always
 * dismisses the builder's dialog.
 */
package com.solnerio.views;

import android.view.View;

class ClickThenDismissListener implements View.OnClickListener
{
	final AlertDialogBuilder builder;
	final View.OnClickListener listener;

	ClickThenDismissListener(AlertDialogBuilder alertDialogBuilder, View.OnClickListener listener)
	{
		super();
		this.builder = alertDialogBuilder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		if(this.listener != null)
		{
			this.listener.onClick(v);
		}
		this.builder.dialog.dismiss();
	}
}
