/*
 * A background loop that ticks every 100 ms while the button records and adds 0.1 to
 * recordSeconds. Past 60 seconds it posts message 2 and stops. Otherwise it samples the amplitude
 * and posts message 1, unless cancel is armed.
 */
package com.solnerio.views.mllmessage;

class RecordTimerTask implements Runnable {
	final RecordButton owner;
	RecordTimerTask(RecordButton owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.recordSeconds = 0;
		// 录音中：每 100ms 计时并刷新音量，超过 60 秒自动结束
		while (owner.state == 1) {
			try {
				Thread.sleep(100L);
				owner.recordSeconds +=0.1;
				if (owner.recordSeconds > 60.0F) {
					owner.reachedLimit = true;
					owner.uiHandler.sendEmptyMessage(2);
					break;
				} else {
					owner.reachedLimit = false;
				}
				if (!owner.willCancel) { 
					owner.volume = owner.audioRecord.getAmplitude();
					owner.uiHandler.sendEmptyMessage(1);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
