/*
 * Timer task that closes the action sheet once its hide animation has had time to finish.
 */
package com.solnerio.views;

import java.util.TimerTask;

class DismissTask extends TimerTask
{
	final ActionSheet sheet;

	DismissTask(ActionSheet actionSheet)
	{
		super();
		this.sheet = actionSheet;
	}

	@Override
	public void run()
	{
		// Runs on the Timer's own thread; resetting canShow lets showSheet display the sheet
		// again.
		this.sheet.dismiss();
		this.sheet.canShow = true;
	}
}
