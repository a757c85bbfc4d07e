/*
 * Shows a suit's full-size images in a ViewPager, starting at the 1-based "SortNum" extra, with a
 * counter that draws the current page large and the total small. initParams creates the adapter
 * before initViews attaches it, and loadImages then requests the "IMAGE" data for "suitId".
 * onSuccess fills the URLs and jumps to the requested page. The pager's edge glow is read by
 * reflection and cleared on every scroll. Tapping textview_test sends a broadcast and finishes.
 */
package com.solnerio.ui.mllhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter2.GoodsImagePagerAdapter;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.contentprovider.model.ModelProxy;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.SizeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ShowXGTActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;  //图片画廊
	private TextView pageText;    //页码
	private GoodsImagePagerAdapter imageAdapter;  
	/**
	 * URLs are only ever appended. Nothing clears this list, so every "IMAGE" response adds its
	 * images after the existing ones.
	 */
	private final ArrayList<String> imageUrls = new ArrayList<String>(); 
	private ModelProxy imageLoader;  
	private String suitId;
	/**
	 * Both edges stay null if reflection fails, and in that case onPageScrolled leaves the glow
	 * alone.
	 */
	private EdgeEffectCompat leftEdge;
	private EdgeEffectCompat rightEdge;
	private String sortNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_xgt);
		initParams();
		initViews();
		loadImages();
	}


	@Override
	protected void initViews() {
		super.initViews();
		viewPager = (ViewPager) findViewById(R.id.xgt_viewpager);
		pageText = (TextView) findViewById(R.id.viewPager_txtview);
		viewPager.setAdapter(imageAdapter);

		hookEdgeEffects();
		viewPager.addOnPageChangeListener(this);
		TextView textview = (TextView) findViewById(R.id.textview_test);
	    textview.setOnClickListener(this);
	}

	@Override
	protected void initParams() {
		super.initParams();
		imageLoader = new ModelProxy(this);
		suitId = getIntent().getStringExtra("suitId");
		sortNum = getIntent().getStringExtra("SortNum");
		imageAdapter = new GoodsImagePagerAdapter(this);
		imageAdapter.setOnItemClickListener(new XgtCloseClickListener(this));

	}
	
	private void loadImages() {
		imageLoader.getModelSearch("IMAGE", suitId, this);
	}

	/**
	 * getDeclaredField looks only at the exact runtime class. It throws instead of returning null,
	 * and that exception, like a failed cast, is caught and printed.
	 */
	private void hookEdgeEffects() {
		try {
			// 拿到系统mLeftEdge和mRightEdge属性值
			Field leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
			Field rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");
			if (leftEdgeField != null && rightEdgeField != null) {
				leftEdgeField.setAccessible(true);
				rightEdgeField.setAccessible(true);
				
				//给leftEdge和rightEdge属性赋值
				leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewPager);
				rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		//拉动ViewPager时去掉边缘效果
		if (leftEdge != null && rightEdge != null) {
			// Finishing the effects and setting their size to zero on every scroll callback leaves
			// no glow to draw at either end.
			leftEdge.finish();
			rightEdge.finish();
			leftEdge.setSize(0, 0);
			rightEdge.setSize(0, 0);
		}

	}

	//监听页面切换
	@Override
	public void onPageSelected(int position) {
		 //实时设置文本框内容
		pageText.setText(buildPageIndicator((position + 1) + "/" + imageAdapter.getCount()));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING://拖动中
			break;

		case ViewPager.SCROLL_STATE_SETTLING://自动滑向最终位置中
			break;

		case ViewPager.SCROLL_STATE_IDLE: //空闲状态
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_test:	
			// The broadcast is sent before finish, so receivers get it while this activity is
			// closing.
			Intent intent = new Intent("com.solnerio.zxshowRoom");
			mContext.sendBroadcast(intent);
		finish();
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseBean response) {
		super.onSuccess(response);
		
		// The tag matches the one passed in loadImages, so only this request's response is handled
		// here.
		if (TextUtils.equals(response.flagId, "IMAGE")) {
			ArrayList<ModelImages> list = (ArrayList<ModelImages>) response.data;
			for (int i = 0; i < list.size(); i++) {
				imageUrls.add(list.get(i).big_img_url);
			}
			imageAdapter.updateData(imageUrls);
			// SortNum is 1-based. "3" selects page index 2 and sets the counter to "3/N". A value
			// below 1 stays on the first page and leaves the counter unset until the page changes.
			if(Integer.valueOf(sortNum) >= 1)
			{
				viewPager.setCurrentItem(Integer.valueOf(sortNum)-1);
				pageText.setText(buildPageIndicator(sortNum + "/" + imageAdapter.getCount()));
			}
		}
		
	}
	//页码控制
	private Spannable buildPageIndicator(String text) {
		// The text is split at "/". Characters before the slash get size 17 from SizeUtil.toPx,
		// and the slash and total get size 11. For "3/12", character 0 is large and characters 1
		// to 3 are small.
		String[] array = text.split("/");

		Spannable span = new SpannableString(text);
		span.setSpan(new AbsoluteSizeSpan(SizeUtil.toPx(17.0f,mContext)), 0, array[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(SizeUtil.toPx(11.0f,mContext)), array[0].length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}


}
