/*
 * Handles a tap on the second decoration effect picture by logging an analytics event labelled for
 * picture 2, then opening the model detail page for that picture's suit.
 */
package com.solnerio.ui.mllhome.first;

import android.content.Intent;
import android.view.View;

import com.solnerio.apis.mllhome.bean.XGTBean;
import com.solnerio.ui.ybjroom.ModelDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class DecorImage2ClickListener implements View.OnClickListener {
	final FirstFragment fragment;
	final XGTBean bean;

	DecorImage2ClickListener(FirstFragment fragment, XGTBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> event = new HashMap<String, String>();
		event.put("xgt", "装修效果图图2");
		MobclickAgent.onEvent(fragment.context, "floor_xgt", event);
		// A picture without a suit id only logs the event; the bean is passed whole as an extra
		// along with its suit id.
		if (bean.ybj_suit_id != null) {
			Intent intent = new Intent(fragment.context, ModelDetailActivity.class);
			intent.putExtra("from", "xgt");
			intent.putExtra("suit_id", bean.ybj_suit_id);
			intent.putExtra("bean", bean);
			fragment.context.startActivity(intent);
		}
	}
}
