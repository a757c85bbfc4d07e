/*
 * Lays out SecKillGoodBean entries three per page in a view pager. getCount rounds the entry count
 * up to whole pages. instantiateItem inflates a fresh three-slot layout, picks that page's
 * entries, fills images, prices and discounts, and hides the slots the last page cannot fill. Each
 * image gets one of three click listeners, which log an analytics event and then call openWebUrl
 * with the slot's skip url, and destroyItem simply removes the layout.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.SecKillGoodBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.WebActivity;

import java.util.List;

/**
 * 秒杀效果的viewpager
 */
public class SecKillAdapter extends PagerAdapter {

	/**
	 * Package-visible so the click listeners can pass it to the analytics call.
	 */
	final Context context;
	private final LayoutInflater inflater;
	/**
	 * Held by reference; the page count and slot contents are computed from it on each call.
	 */
	private final List<SecKillGoodBean.SecInfoEntity> secKillInfos;

	public SecKillAdapter(Context context,
			List<SecKillGoodBean.SecInfoEntity> secKillInfos) {
		this.context = context;
		this.secKillInfos = secKillInfos;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		int secCount = 0;
		// Pages are size / 3 rounded up, e.g. 7 entries give 2 + 1 = 3 pages and 6 entries give 2.
		if (secKillInfos.size() % 3 == 0) {
			secCount = secKillInfos.size() / 3;
		} else {
			secCount = (secKillInfos.size() / 3) + 1;
		}
		return secCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		final LinearLayout skillLayout = (LinearLayout) inflater.inflate(
				R.layout.floor_one_viewpager_item, container, false);

		final RelativeLayout rlTwo = (RelativeLayout) skillLayout
				.findViewById(R.id.f_one_viewpager_rl_two);

		final View view = skillLayout.findViewById(R.id.f_one_viewpager_view);

		final RelativeLayout rlThree = (RelativeLayout) skillLayout
				.findViewById(R.id.f_one_viewpager_rl_three);
		final SimpleDraweeView sdvOne = (SimpleDraweeView) skillLayout
				.findViewById(R.id.f_one_viewpager_img_one);
		final SimpleDraweeView sdvTwo = (SimpleDraweeView) skillLayout
				.findViewById(R.id.f_one_viewpager_img_two);
		final SimpleDraweeView sdvThree = (SimpleDraweeView) skillLayout
				.findViewById(R.id.f_one_viewpager_img_three);
		final TextView priceOne = (TextView) skillLayout
				.findViewById(R.id.f_one_viewpager_price_one);
		final TextView priceTwo = (TextView) skillLayout
				.findViewById(R.id.f_one_viewpager_price_two);
		final TextView priceThree = (TextView) skillLayout
				.findViewById(R.id.f_one_viewpager_price_three);
		final TextView tvSaleOne = (TextView) skillLayout
				.findViewById(R.id.f_one_viewpager_sale_one);
		final TextView tvSaleTwo = (TextView) skillLayout
				.findViewById(R.id.f_one_viewpager_sale_two);
		final TextView tvSaleThree = (TextView) skillLayout
				.findViewById(R.id.f_one_viewpager_sale_three);
		String picUrlOne = null;
		String firstSkipUrl = null;
		String secondSkipUrl = null;
		String thirdSkipUrl = null;

		String picUrlTwo = null;
		String maxPriTwo = null;
		String discountTwo = null;

		String picUrlThree = null;
		String maxPriThree = null;
		String discountThree = null;

		String maxPriOne = null;
		String discountOne = null;

		SecKillGoodBean.SecInfoEntity secInfoEntityOne = null;
		SecKillGoodBean.SecInfoEntity secInfoEntityTwo = null;
		SecKillGoodBean.SecInfoEntity secInfoEntityThree = null;

		// Picks up to three entries starting at position * 3; when the count is a multiple of
		// three, every page is full.
		if (secKillInfos.size() % 3 == 0) {
			secInfoEntityOne = secKillInfos.get(position * 3);
			secInfoEntityTwo = secKillInfos.get(position * 3 + 1);
			secInfoEntityThree = secKillInfos.get(position * 3 + 2);
		} else if (secKillInfos.size() % 3 == 1) {
			// With one entry left over, every page before the last is full. On the last page only
			// the first slot is filled, the other two are made INVISIBLE so they keep their space,
			// and the divider view is set to GONE. E.g. with 7 entries at position 2, the test 7 >
			// 9 fails, so only index 6 is shown.
			if (secKillInfos.size() > (position + 1) * 3) {
				secInfoEntityOne = secKillInfos.get(position * 3);
				secInfoEntityTwo = secKillInfos.get(position * 3 + 1);
				secInfoEntityThree = secKillInfos.get(position * 3 + 2);
			} else {
				secInfoEntityOne = secKillInfos.get(position * 3);
				rlTwo.setVisibility(View.INVISIBLE);
				rlThree.setVisibility(View.INVISIBLE);
				view.setVisibility(View.GONE);
			}

		} else if (secKillInfos.size() % 3 == 2) {
			// With two entries left over, the last page fills two slots and hides the third. E.g.
			// with 5 entries at position 1, the test 5 > 6 fails, so indices 3 and 4 are shown.
			if (secKillInfos.size() > (position + 1) * 3) {
				secInfoEntityOne = secKillInfos.get(position * 3);
				secInfoEntityTwo = secKillInfos.get(position * 3 + 1);
				secInfoEntityThree = secKillInfos.get(position * 3 + 2);
			} else {
				secInfoEntityOne = secKillInfos.get(position * 3);
				secInfoEntityTwo = secKillInfos.get(position * 3 + 1);
				rlThree.setVisibility(View.INVISIBLE);
			}
		}

		// Slots left without an entry keep null urls, so no image is requested for them and their
		// click listeners return at once.
		if (secInfoEntityTwo != null) {
			picUrlTwo = secInfoEntityTwo.pic_url;
			secondSkipUrl = secInfoEntityTwo.skip_url;
			maxPriTwo = secInfoEntityTwo.max_price;
			discountTwo = secInfoEntityTwo.discount;
		}
		if (secInfoEntityThree != null) {
			picUrlThree = secInfoEntityThree.pic_url;
			thirdSkipUrl = secInfoEntityThree.skip_url;
			maxPriThree = secInfoEntityThree.max_price;
			discountThree = secInfoEntityThree.discount;
		}
		if (secInfoEntityOne != null) {
			picUrlOne = secInfoEntityOne.pic_url;
			firstSkipUrl = secInfoEntityOne.skip_url;
			maxPriOne = secInfoEntityOne.max_price;
			discountOne = secInfoEntityOne.discount;

		}
		// All three images share the same fixed aspect ratio and a placeholder hierarchy whose
		// scale type stretches the image to fill the view.
		sdvOne.setAspectRatio(1.3612903f);
		sdvTwo.setAspectRatio(1.3612903f);
		sdvThree.setAspectRatio(1.3612903f);

		sdvOne.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,
				R.drawable.home_page_default_pic));
		sdvOne.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

		sdvTwo.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,
				R.drawable.home_page_default_pic));
		sdvTwo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

		sdvThree.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,
				R.drawable.home_page_default_pic));
		sdvThree.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

		// A pic_url containing "http" is loaded as is, and any other value is taken as a path on
		// the image host; all three slots use the list image size from CommonSettings.
		if (picUrlOne != null && !"".equals(picUrlOne)) {
			if (picUrlOne.contains("http")) {
				FrescoManager.setImageUri(sdvOne, picUrlOne,
						CommonSettings.listImageSize);
			} else {

				FrescoManager.setImageUri(sdvOne,
						"http://image.shop.example/" + picUrlOne,
						CommonSettings.listImageSize);
			}

		}
		if (picUrlTwo != null && !"".equals(picUrlTwo)) {
			if (picUrlTwo.contains("http")) {
				FrescoManager.setImageUri(sdvTwo, picUrlTwo,
						CommonSettings.listImageSize);

			} else {

				FrescoManager.setImageUri(sdvTwo,
						"http://image.shop.example/" + picUrlTwo,
						CommonSettings.listImageSize);
			}
		}
		if (picUrlThree != null && !"".equals(picUrlThree)) {
			if (picUrlThree.contains("http")) {
				FrescoManager.setImageUri(sdvThree, picUrlThree,
						CommonSettings.listImageSize);
			} else {

				FrescoManager.setImageUri(sdvThree,
						"http://image.shop.example/" + picUrlThree,
						CommonSettings.listImageSize);
			}
		}

		priceOne.setText("￥" + maxPriOne);
		priceTwo.setText("￥" + maxPriTwo);
		priceThree.setText("￥" + maxPriThree);
		// The discount text is set only when a discount is present and is shown with the 折 suffix,
		// e.g. "8.5" becomes "8.5折".
		if (discountOne != null) {
			tvSaleOne.setText(discountOne + "折");
		}
		if (discountTwo != null) {
			tvSaleTwo.setText(discountTwo + "折");
		}
		if (discountThree != null) {
			tvSaleThree.setText(discountThree + "折");
		}

		// Each slot gets a listener bound to its own skip url at the time the page is created.
		sdvOne.setOnClickListener(new SecKillFirstClickListener(this, firstSkipUrl));

		sdvThree.setOnClickListener(new SecKillThirdClickListener(this, thirdSkipUrl));
		sdvTwo.setOnClickListener(new SecKillSecondClickListener(this, secondSkipUrl));

		container.addView(skillLayout);
		return skillLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}

	/**
	 * 打开图片连接
	 */
	final void openWebUrl(String skipUrl) {
		if (skipUrl != null && skipUrl.length() > 0) {
			if (!skipUrl.contains("http")) {
				skipUrl = "http://m.shop.example/" + skipUrl;
			}
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("urlKey", skipUrl);
			context.startActivity(intent);
		}

	}
}
