/*
 * Click listener for the single-button confirm message that only dismisses the builder's dialog.
 */
package com.solnerio.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final AlertDialogBuilder builder;

	DismissClickListener(AlertDialogBuilder alertDialogBuilder)
	{
		super();
		this.builder = alertDialogBuilder;
	}

	@Override
	public void onClick(View v)
	{
		this.builder.dialog.dismiss();
	}
}
