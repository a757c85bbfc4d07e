package com.solnerio.ui.mlldescription;

import android.view.View;

import com.meilele.core.ChatManager;
import com.solnerio.database.CallPhoneInfo;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.DialUtils;
import com.umeng.analytics.MobclickAgent;

class PhoneCallClickListener implements View.OnClickListener {
	final GooddescriptionActivity activity;
	
	PhoneCallClickListener(GooddescriptionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // The call is logged under the chat user before dialing, so it shows up in that user's call
        // history even if the dial fails.
        MobclickAgent.onEvent(activity, "gdetailphone");
        CallPhoneInfo cpi = new CallPhoneInfo();
        cpi.setCallAvatar("4001234567");
        cpi.setCallDate("" + ChatManager.getInstance().getCurrentTime());
        cpi.setCallNickName("4001234567");
        cpi.setCallPhone("4001234567");
        cpi.setUsername(UILApplication.chatUser.getUsername());
        LocalDatabase.getInstance().insertCallPhoneInfo(cpi);

        DialUtils.dialPhone(activity.context, "4001234567");
	}
}
