/*
 * Click listener for the confirm dialog that dismisses the builder's dialog first and then runs an
 * optional listener.
 */
package com.solnerio.views;

import android.view.View;

class DismissAfterClickListener implements View.OnClickListener
{
	final AlertDialogBuilder builder;
	final View.OnClickListener listener;

	DismissAfterClickListener(AlertDialogBuilder alertDialogBuilder, View.OnClickListener listener)
	{
		super();
		this.builder = alertDialogBuilder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		this.builder.dialog.dismiss();
		if(this.listener != null)
		{
			this.listener.onClick(v);
		}
	}
}
