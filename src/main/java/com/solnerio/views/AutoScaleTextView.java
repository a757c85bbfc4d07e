package com.solnerio.views;

import android.content.Context;
import android.widget.TextView;

/**
 * A one-line label that, once laid out, tells its listener which part of its text fits its width
 * and which part is left over (empty when all of it fits).
 */
public class AutoScaleTextView extends TextView {

	public interface OnTextScaleListener {
		void onTextScaled(AutoScaleTextView textView, String textContent, String originStr);
	}

	private OnTextScaleListener listener;

	public AutoScaleTextView(Context context) {
		super(context);
	}

	public void setChangedAfter(OnTextScaleListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The width inside the padding is zero or less before the first measure, and then no
		// callback is made.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (listener != null && width > 0) {
			String text = getText().toString();
			// Counts how many characters from the start fit: 7 of 10 gives parts of 7 and 3
			// characters.
			int fit = getPaint().breakText(text, true, width, null);
			listener.onTextScaled(this, text.substring(0, fit), text.substring(fit));
		}
	}
}
