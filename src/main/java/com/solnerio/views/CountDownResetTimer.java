/*
 * Countdown timer that delegates every tick to FloorOneCountDownTimer.refreshTime() and sets the
 * hour, minute and second fields to "00" when the countdown ends.
 */
package com.solnerio.views;

import android.os.CountDownTimer;

class CountDownResetTimer extends CountDownTimer
{
	final FloorOneCountDownTimer timer;

	CountDownResetTimer(FloorOneCountDownTimer floorOneCountDownTimer, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.timer = floorOneCountDownTimer;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		this.timer.refreshTime();
	}

	@Override
	public void onFinish()
	{
		// The last tick may come before zero, so all three fields are set to zero explicitly here.
		this.timer.hourText.setText("00");
		this.timer.minuteText.setText("00");
		this.timer.secondText.setText("00");
	}
}
