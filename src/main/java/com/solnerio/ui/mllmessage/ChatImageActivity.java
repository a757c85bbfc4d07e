/*
 * Full-screen viewer for one chat image, whose path or URL arrives in the img extra. Touches on
 * the image go to ImageTouchFinishListener.
 */
package com.solnerio.ui.mllmessage;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.Logger;

import java.io.File;

/**
 * 查看大图
 */
public class ChatImageActivity extends AuthorityActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		makeFullScreen();
		setContentView(R.layout.item_photo_viewpager_adapter);
		initParams();
		initViews();
		initListeners();
		String filePath = getIntent().getStringExtra("img");
		SimpleDraweeView view = (SimpleDraweeView) findViewById(R.id.item_imageview);
		// The view is made twice as tall as the display is wide, and the FIT_CENTER scale set
		// below fits the whole image inside that box without cropping.
		view.getLayoutParams().height = ToolUtil.getDisplayWidth(this) * 2;
		view.setOnTouchListener(new ImageTouchFinishListener(this));
		view.setHierarchy(FrescoManager.getGenericDraweeHierarchy(this
				, R.drawable.home_page_default_pic));
		view.getHierarchy().setActualImageScaleType(
				ScalingUtils.ScaleType.FIT_CENTER);
		if (!TextUtils.isEmpty(filePath)) {
			Logger.logVerbose("ChatImageActivty filePath:", filePath);
			FrescoManager.setImageUri(view,
					filePath
							.toLowerCase().startsWith("http://") || filePath.toLowerCase().startsWith("https://") ? Uri.parse(filePath) : Uri.fromFile(new File(filePath))
					, new int[] { ToolUtil.dip2px(this, 180),
							ToolUtil.dip2px(this, 132) });
		}
	}
}
