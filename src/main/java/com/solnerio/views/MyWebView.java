package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/** A web view that reports long presses by what was pressed (see WebViewLongClickListener). */
public class MyWebView extends WebView {

	/** Long-press callbacks; a long press on an image is reported as onImageClicked. */
	public abstract static class WebViewCallback {
		public void onUnknownLongClick(View view) {
		}

		public void onPhoneLongClick(String phone) {
		}

		public void onGeoLongClick(View view) {
		}

		public void onEmailLongClick(String email) {
		}

		public void onImageLongClick(String url) {
			onImageClicked(url);
		}

		public void onAnchorLongClick(View view) {
		}

		public void onEditTextLongClick(String text) {
		}

		/**
		 * The only method subclasses must write; the others do nothing unless overridden.
		 */
		public abstract void onImageClicked(String url);
	}

	WebViewCallback longClickCallback;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLongClickAadater(WebViewCallback callback) {
		longClickCallback = callback;
		// Each call sets a new long-click listener, replacing any set earlier on this view.
		setOnLongClickListener(new WebViewLongClickListener(this));
	}
}
