package com.solnerio.sdk.widget.pullableview;

import android.content.Context;

public class PullableUtil {
	/** Which pulls a PullableLayout takes: refresh and load more, or none. */
	public enum DIRECTION {
		BOTH, DISABLE
	}

	/** Pulled less than the trigger distance, past it, running, finished well, finished badly. */
	public enum STATE {
		PULL, RELEASE, REFRESHING, SUCCESS, FAILED
	}

	public static int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
