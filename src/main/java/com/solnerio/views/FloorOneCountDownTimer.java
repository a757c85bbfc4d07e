/*
 * Shows the time left until a fixed end moment as hours, minutes and seconds. setTime fixes the
 * end from the current clock, and refreshTime works from that end each time, so the display stays
 * right even when a redraw comes late.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;

/** Hours, minutes and seconds left until a sale ends, counting down each second. */
public class FloorOneCountDownTimer extends LinearLayout {

	TextView hourText;
	TextView minuteText;
	TextView secondText;
	private long endTime;
	private long time;

	public FloorOneCountDownTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_conntdowntimer, this);
		hourText = (TextView) findViewById(R.id.tv_hour_decade);
		minuteText = (TextView) findViewById(R.id.tv_min_decade);
		secondText = (TextView) findViewById(R.id.tv_sec_decade);
	}

	/** Milliseconds left from now. */
	public void setTime(long time) {
		this.time = time;
		endTime = System.currentTimeMillis() + time;
		refreshTime();
	}

	public void start() {
		new CountDownResetTimer(this, time, 1000).start();
	}

	void refreshTime() {
		// Clamped to zero once the end has passed. For example, 3,725,000 ms left gives 3725 s,
		// shown as 01, 02, 05; hours do not wrap at 24.
		long seconds = Math.max(endTime - System.currentTimeMillis(), 0) / 1000;
		hourText.setText(String.format("%02d", seconds / 3600));
		minuteText.setText(String.format("%02d", seconds / 60 % 60));
		secondText.setText(String.format("%02d", seconds % 60));
	}
}
