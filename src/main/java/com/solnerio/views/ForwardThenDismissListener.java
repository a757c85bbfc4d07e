/*
 * Click listener for the negative button that forwards the click and then dismisses the builder's
 * dialog.
 */
package com.solnerio.views;

import android.view.View;

class ForwardThenDismissListener implements View.OnClickListener
{
	final AlertDialogBuilder builder;
	final View.OnClickListener listener;

	ForwardThenDismissListener(AlertDialogBuilder alertDialogBuilder, View.OnClickListener listener)
	{
		super();
		this.builder = alertDialogBuilder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		// The listener is invoked unconditionally, so setNegativeButton needs a non-null one.
		this.listener.onClick(v);
		this.builder.dialog.dismiss();
	}
}
