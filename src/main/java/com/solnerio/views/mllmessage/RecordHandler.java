/*
 * Runs RecordButton's timer messages on this handler's thread: 1 refreshes the volume icon, and 2
 * finishes the recording.
 */
package com.solnerio.views.mllmessage;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
	final RecordButton owner;
	RecordHandler(RecordButton owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.updateVolumeIcon();
		} else if (msg.what == 2) {
			owner.finishRecording();
		}
	}
	
}
