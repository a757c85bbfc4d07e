package com.solnerio.sdk.widget.convenientbanner.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pages fold towards their outer edge as they leave, like an accordion. */
public class AccordionTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View page, float position) {
		page.setPivotX(position < 0 ? 0 : page.getWidth());
		page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
	}
}
