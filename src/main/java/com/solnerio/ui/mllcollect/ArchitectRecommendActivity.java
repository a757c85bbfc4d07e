/*
 * Shows one collected goods item, passed as the serializable extra "holdmyCollectListBean", with
 * its image, name, price and sold count. Below it, two tabs swap a fragment in the grid_list_view
 * container: matching goods or similar goods, each created for the item's goods id. onCreate reads
 * the bean, then initViews adds the matching fragment and binds the goods, then the title bar and
 * listeners are set up. A tab tap recolours the underlines and labels and calls switchFragment,
 * and activity results are forwarded to whichever fragment is current.
 */
package com.solnerio.ui.mllcollect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.CommonSettings;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.mllcollect.seek.MatchGoodsFragment;
import com.solnerio.ui.mllcollect.seek.SimilarityGoodsFragment;
import com.solnerio.utils.TitleBar;

public class ArchitectRecommendActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout match_layout_id;
	private RelativeLayout similarity_layout_id;
	private TitleBar mTitleBar;
	private SimpleDraweeView goods_img_id;
	private TextView name_id;
	private TextView price_id;
	private TextView total_sold_yes_count;
	private TextView seek_match_line;
	private TextView seek_match_btn;
	private TextView seek_similarity_line;
	private TextView seek_similarity_btn;
	private FragmentManager fragmentManager;
	/**
	 * Fragment now in the container; switchFragment replaces it, and it receives every forwarded
	 * activity result.
	 */
	private Fragment currentFragment;
	private MyCollectListBean goodsBean;
	/**
	 * Stays null when the extra is missing, and both tab fragments are then created with null.
	 */
	private String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_architect_recommend);
		fragmentManager = getSupportFragmentManager();
		goodsBean = (MyCollectListBean) getIntent().getSerializableExtra(
				"holdmyCollectListBean");
		if (goodsBean != null) {
			goodsId = goodsBean.goods_id;
		}
		// Order matters: initViews needs goodsId and goodsBean, setupTitleBar needs the mTitleBar
		// built in initViews, and initListeners needs the layouts found there.
		initParams();
		initViews();
		setupTitleBar();
		initListeners();

	}

	@Override
	protected void initViews() {
		super.initViews();
		match_layout_id = (RelativeLayout) findViewById(R.id.match_id);
		similarity_layout_id = (RelativeLayout) findViewById(R.id.similarity_id);
		View titleView = findViewById(R.id.title_view);
		titleView.setBackgroundColor(getResources().getColor(R.color.white));
		goods_img_id = (SimpleDraweeView) findViewById(R.id.goods_img_id);
		name_id = (TextView) findViewById(R.id.name_id);
		price_id = (TextView) findViewById(R.id.price_id);
		total_sold_yes_count = (TextView) findViewById(R.id.total_sold_yes_count);

		seek_match_line = (TextView) findViewById(R.id.seek_match_line);
		seek_match_btn = (TextView) findViewById(R.id.seek_match_btn);
		// The match tab starts highlighted because the matching fragment is the one added first.
		seek_match_btn.setTextColor(getResources()
				.getColor(R.color.line_true));

		seek_similarity_line = (TextView) findViewById(R.id.seek_similarity_line);
		seek_similarity_btn = (TextView) findViewById(R.id.seek_similarity_btn);
		match_layout_id = (RelativeLayout) findViewById(R.id.match_id);
		similarity_layout_id = (RelativeLayout) findViewById(R.id.similarity_id);

		mTitleBar = new TitleBar(this, titleView);

		// The first fragment is added rather than swapped, because the container is empty at this
		// point.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		currentFragment = MatchGoodsFragment
				.create(goodsId);
		transaction.add(R.id.grid_list_view, currentFragment);
		transaction.commit();
		// bindGoods reads goodsBean without a null check, so the intent extra has to be present.
		bindGoods();

	}

	private void setupTitleBar() {
		// Sets the title; the left button gets a null icon and listener, and the right button gets
		// a null drawable with a listener that does nothing.
		mTitleBar
				.setTitle(getResources().getString(R.string.sjstj))
				.setLeftButton((Integer) null, (View.OnClickListener) null)
				.setRightButton((Drawable) null,
						(View.OnClickListener) new EmptyClickListener(this));
	}

	@Override
	protected void initParams() {
		super.initParams();
	}

	private void bindGoods() {
		// The default picture is shown until the image loads.
		goods_img_id.setHierarchy(FrescoManager.getGenericDraweeHierarchy(this, R.drawable.home_page_default_pic));
		FrescoManager.setImageUri(goods_img_id, goodsBean.goods_thumb_576_382, CommonSettings.mediumImageSize);

		// Joins brand, style and goods name with spaces and drops whichever prefix is null; for
		// example, brand "A", no style and name "Sofa" give "A Sofa".
		if (goodsBean.style_name != null && goodsBean.brand_name != null) {
			name_id.setText(goodsBean.brand_name + " " + goodsBean.style_name
					+ " " + goodsBean.goods_name);
		} else if (goodsBean.brand_name != null) {
			name_id.setText(goodsBean.brand_name + " " + goodsBean.goods_name);
		} else if (goodsBean.style_name != null) {
			name_id.setText(goodsBean.style_name + " " + goodsBean.goods_name);
		} else {
			name_id.setText(goodsBean.goods_name);
		}
		price_id.setText(goodsBean.show_price);
		total_sold_yes_count.setText(goodsBean.TotalSoldCount);

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		match_layout_id.setOnClickListener(this);
		similarity_layout_id.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View view) {
		// Both tabs set one underline and label to the active colours and the other to the
		// inactive ones before swapping the fragment.
		switch (view.getId()) {
		case R.id.match_id:
			seek_similarity_line.setBackgroundColor(getResources().getColor(
					R.color.line_false));
			seek_match_line.setBackgroundColor(getResources().getColor(
					R.color.line_true));
			seek_match_btn.setTextColor(getResources()
					.getColor(R.color.line_true));
			seek_similarity_btn.setTextColor(getResources().getColor(
					R.color.text_false));
			// Each tap creates a new fragment, so the identity check in switchFragment always
			// passes. The old fragment is removed and the new one added in its place.
			switchFragment(currentFragment, MatchGoodsFragment.create(goodsId));
			break;
		case R.id.similarity_id:
			seek_match_line.setBackgroundColor(getResources().getColor(
					R.color.line_false));
			seek_similarity_line.setBackgroundColor(getResources().getColor(
					R.color.line_true));
			seek_match_btn.setTextColor(getResources()
					.getColor(R.color.text_false));
			seek_similarity_btn.setTextColor(getResources().getColor(
					R.color.line_true));
			switchFragment(currentFragment, SimilarityGoodsFragment.create(goodsId));
			break;
		}
	}

	/**
	 * fragment is the one shown now; it is removed when nextFragment is new to the manager and
	 * hidden when nextFragment is already added.
	 */
	private void switchFragment(Fragment fragment, Fragment nextFragment) {
		if (currentFragment != nextFragment) {
			// currentFragment is updated before the transaction commits, so later calls already
			// treat nextFragment as current.
			currentFragment = nextFragment;
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			if (!nextFragment.isAdded()) { // 先判断是否被add过
				transaction.remove(fragment)
						.add(R.id.grid_list_view, nextFragment)
						.commitAllowingStateLoss(); // 移除当前的fragment，添加下一个到Activity中
			} else {
				transaction.hide(fragment).show(nextFragment)
						.commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the current fragment, whatever its request code.
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}
}
