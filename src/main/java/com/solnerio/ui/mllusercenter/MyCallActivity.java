/*
 * Lists calls saved locally for the logged-in user's phone number, or shows an empty view when
 * there are none. initParams fills callBeans through loadCalls, switches between the empty view
 * and the list, then hands the list to a new CallListAdapter. With no stored user, loadCalls shows
 * a toast and finishes the activity, leaving callBeans empty.
 */
package com.solnerio.ui.mllusercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.call.list.CallListAdapter;
import com.solnerio.contentprovider.mllusercinter.module.CallBean;
import com.solnerio.database.CallPhoneInfo;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的电话
 */
public class MyCallActivity extends AuthorityActivity {

    private TitleBar titleBar;
    private ListView callList;
    private LinearLayout emptyView;//没有通话记录时显示
    /**
     * Filled by loadCalls and never cleared, so calling loadCalls a second time would append every
     * call again.
     */
    private final List<CallBean> callBeans = new ArrayList<CallBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter_mycollect);
        initViews();
        setupTitle();
        initParams();
        initListeners();
    }

    private void setupTitle() {
        titleBar.setTitle(getResources().getString(R.string.user_center_my_call))
                .setLeftButton((Integer) null, (View.OnClickListener) null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        View titlebarView = findViewById(R.id.title_view);
        titlebarView.setBackgroundColor(getResources().getColor(R.color.white));
        this.titleBar = new TitleBar(this, titlebarView);
        emptyView = (LinearLayout) findViewById(R.id.no_call_img);
        callList=(ListView) findViewById(R.id.call_list_id);
    }

    @Override
    protected void initParams() {
        super.initParams();
        loadCalls();
        // Checked after loadCalls so the visibility matches the loaded list; an empty list,
        // including the no-user case, shows the empty view.
        if(callBeans.size()!=0){
        	emptyView.setVisibility(View.GONE);
        	callList.setVisibility(View.VISIBLE);
        }else{
        	emptyView.setVisibility(View.VISIBLE);
        	callList.setVisibility(View.GONE);
        }
        CallListAdapter adapter=new CallListAdapter(mContext);
        callList.setAdapter(adapter);
        adapter.setCalls(callBeans);
    }
    
    private void loadCalls(){
		SecurityCodeBean loginUser=LocalDatabase.getInstance().getUser();
		if(loginUser==null){
			Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
			// finish does not stop the caller: initParams still runs its visibility and adapter
			// steps with the empty list.
			finish();
			return;
		}
    	 // Calls are looked up by the stored user's mobile_phone, not by user id.
    	 List<CallPhoneInfo> callPhoneInfos=LocalDatabase.getInstance().getCallPhoneInfos(loginUser.mobile_phone);
    	 for (CallPhoneInfo callPhoneInfo:callPhoneInfos) {
			CallBean call=new CallBean();
			call.image=callPhoneInfo.getCallAvatar();
			// The display name falls back in order: a non-empty nickname, else a non-empty phone,
			// else the avatar value. For example, a null nickname with phone "12345" gives name
			// "12345".
			if(callPhoneInfo.getCallNickName()!=null&&!"".equals(callPhoneInfo.getCallNickName())){
				call.name=callPhoneInfo.getCallNickName();
			}else{
				if(callPhoneInfo.getCallPhone()!=null&&!"".equals(callPhoneInfo.getCallPhone())){
					call.name=callPhoneInfo.getCallPhone();
				}else{
					call.name=callPhoneInfo.getCallAvatar();
				}
			}
			// The phone is copied as stored even when it is null or empty, unlike the name.
			call.phon=callPhoneInfo.getCallPhone();
			call.date=callPhoneInfo.getCallDate();
			callBeans.add(call);
		}
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

}
