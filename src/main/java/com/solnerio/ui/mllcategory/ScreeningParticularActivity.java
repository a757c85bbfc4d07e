/*
 * Shows the values of one filter property as a list headed by an added "全部" entry, titled with the
 * property name. The property arrives as the "propertyListBeanModule" extra and a position string
 * as "fposition". Row taps are handled by CoreItemClickListener.
 */
package com.solnerio.ui.mllcategory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.CommonAdapter;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细筛选
 */

public class ScreeningParticularActivity extends BaseActivity implements View.OnClickListener{


	//UI部分
	private ListView listView;
	private ImageView backButton;
	private LinearLayout closeLayout;

    //Adapter
    CommonAdapter<PropertyListBean.CoreListBean> adapter;//筛选属性项目列表适配器

    // 数据部分
    MLLCache cache;
    private final List<PropertyListBean.CoreListBean> coreList=new ArrayList<PropertyListBean.CoreListBean>();
	String position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mll_screening_particulardialog_activity);
		// initViews fills coreList before initParams builds the adapter over it, and initListeners
		// needs both the views and the adapter.
		initViews();
		initParams();
		initListeners();
	}

	@Override
    protected void initViews() {
		super.initViews();
		Intent intent = getIntent();
		PropertyListBean listBean = (PropertyListBean) intent.getSerializableExtra("propertyListBeanModule");
		TextView title=(TextView)findViewById(R.id.title_id);
		listView=(ListView)findViewById(R.id.filtrate_list_id);
        // If no property is passed, an empty bean is used, so the list holds only the leading
        // entry and the title takes that bean's name.
        if (listBean == null) {
            listBean = new PropertyListBean();
        }

        // The leading entry has an empty url and always sits at index 0, which shifts the
        // property's own values down by one.
        PropertyListBean.CoreListBean bean = new PropertyListBean.CoreListBean();
        bean.name = "全部";
        bean.url = "";
        coreList.add(bean);
        List<PropertyListBean.CoreListBean> core_list = listBean.core_list;
        if(core_list!=null&&core_list.size()!=0){
            coreList.addAll(core_list);
        }
		title.setText(listBean.name);
		backButton=(ImageView)findViewById(R.id.vie_back);
		closeLayout=(LinearLayout)findViewById(R.id.right_view);
		// The close area is fully transparent but still receives clicks.
		closeLayout.setAlpha(0.0f);
	}
	
	@Override
	protected void initParams() {
		super.initParams();
		position=getIntent().getStringExtra("fposition");
		cache=MLLCache.get(this);
		adapter=new CoreListAdapter(this,this,coreList,R.layout.mll_screening_particular_item);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		backButton.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CoreItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.right_view:
				finish();
				break;
			case R.id.vie_back:
				finish();
				break;
			default:
				break;
		}
	}
}
