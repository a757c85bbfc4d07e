/*
 * Fallback listener that applyVisibility attaches when no buttons are configured; it only
 * dismisses the dialog.
 */
package com.solnerio.views;

import android.view.View;

class DismissOnlyListener implements View.OnClickListener
{
	final AlertDialogBuilder builder;

	DismissOnlyListener(AlertDialogBuilder alertDialogBuilder)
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
