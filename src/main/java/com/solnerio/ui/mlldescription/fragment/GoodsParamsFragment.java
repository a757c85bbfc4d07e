/*
 * Renders a goods' grouped parameters as vertical views built in code inside the
 * goods_fragment_container layout. showParams clears the container and, for each property group,
 * adds a title, dividers and one two-column row per name/value entry, using the create helpers for
 * each view. Those helpers read context, so showParams must only be called after onCreateView has
 * set context and found the container. Touches reaching the root view are consumed by onTouch.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mlldescription.bean.GoodsTypeParamsBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.StatisticsFragment;

import java.util.List;

@SuppressLint("NewApi")
public class GoodsParamsFragment extends StatisticsFragment implements OnTouchListener {

	private LinearLayout container;
	private Context context;

	/**
	 * With this constructor context is taken from the inflater in onCreateView, as every create
	 * helper uses context.
	 */
	public GoodsParamsFragment() {
	}

	@SuppressLint("ValidFragment")
	public GoodsParamsFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			context = inflater.getContext();
		}
		View view = inflater.inflate(R.layout.goods_fragment_2, container, false);
		view.setOnTouchListener(this);
		this.container = (LinearLayout) view.findViewById(R.id.goods_fragment_container);
		return view;
	}

	private TextView createTextView(boolean paddingLayout, boolean paddingLayoutSecond) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so layout params from the item XML are not applied and the
		// LayoutParams built below are the ones used.
		TextView view = (TextView) inflater.inflate(R.layout.goods_fragment_item, null);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		view.setMinHeight(ToolUtil.dip2px(context, 48));
		// Margins by flag pair: (true, true) gives a 17 left margin for a row's name column,
		// (true, false) a 15 left margin for a group title, and any pair with paddingLayout false,
		// including (false, true), a 15 right margin for the value column; top and bottom are 5 in
		// every case, all passed through dip2px.
		if (paddingLayout && paddingLayoutSecond) {
			params.setMargins(ToolUtil.dip2px(context, 17), ToolUtil.dip2px(context, 5), 0, ToolUtil.dip2px(context, 5));
		} else if (paddingLayout) {
			params.setMargins(ToolUtil.dip2px(context, 15), ToolUtil.dip2px(context, 5), 0, ToolUtil.dip2px(context, 5));
		} else {
			params.setMargins(0, ToolUtil.dip2px(context, 5), ToolUtil.dip2px(context, 15), ToolUtil.dip2px(context, 5));
		}
		params.gravity = Gravity.CENTER_VERTICAL;
		view.setLayoutParams(params);
		view.setTextSize(14);

		return view;
	}

	private View createDividerView(boolean paddingLayout) {

		View view = new View(context);
		// The height is 1 raw pixel rather than a dip2px value; the indented variant starts 15 in
		// from the left, setting it apart from the full-width group dividers.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		if (paddingLayout) {
			params.setMargins(ToolUtil.dip2px(context, 15), 0, 0, 0);
		} else {
			params.setMargins(0, 0, 0, 0);
		}
		params.height = 1;
		view.setLayoutParams(params);
		view.setBackgroundColor(context.getResources().getColor(R.color.view_line));

		return view;
	}

	private View createSpacerView() {

		View view = new View(context);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, ToolUtil.dip2px(context, 10));
		view.setLayoutParams(params);
		view.setBackgroundColor(context.getResources().getColor(R.color.bg_color));

		return view;
	}

	public void showParams(GoodsTypeParamsModuleBean moduleBean) {

		// Cleared first so repeated calls replace the previous parameters; a null moduleBean
		// leaves the container empty.
		container.removeAllViews();
		if (moduleBean != null) {
			// 外
			TextView outTextView;
			View outDivideerView;
			container.addView(createSpacerView());
			List<GoodsTypeParamsBean.Info> goodsTypeParams = moduleBean.properties;
			// Example: one group with two entries adds spacer, divider, title, then divider and
			// row twice, then divider and spacer, nine views in total.
			for (int i = 0; i < goodsTypeParams.size(); i++) {
				outDivideerView = createDividerView(false);
				container.addView(outDivideerView);
				outTextView = createTextView(true, false);
				outTextView.setText(goodsTypeParams.get(i).name);
				container.addView(outTextView);
				for (int j = 0; j < goodsTypeParams.get(i).value.size(); j++) {
					// 内
					TextView insideOne = createTextView(true, true);
					// Each entry is looked up by the keys name and value, giving the left and
					// right columns of the row.
					insideOne.setText(goodsTypeParams.get(i).value.get(j).get("name"));

					TextView insideTwo = createTextView(false, false);
					insideTwo.setText(goodsTypeParams.get(i).value.get(j).get("value"));

					LinearLayout linearLayout = createRowLayout(insideOne, insideTwo);

					// 内
					View insideDividerView = createDividerView(true);
					container.addView(insideDividerView);
					container.addView(linearLayout);
				}
				outDivideerView = createDividerView(false);
				container.addView(outDivideerView);
				container.addView(createSpacerView());

			}

		}
	}

	private LinearLayout createRowLayout(TextView insideOne, TextView insideTwo) {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(llp);

		insideOne.setTextColor(context.getResources().getColor(R.color.fragments_color));
		// Relies on createTextView having set LayoutParams on this view; the fixed 100 width keeps
		// the value column aligned across rows.
		insideOne.getLayoutParams().width = ToolUtil.dip2px(context, 100);

		insideTwo.setTextColor(context.getResources().getColor(R.color.black));
		insideOne.setTextSize(14);
		insideTwo.setTextSize(14);
		linearLayout.addView(insideOne);
		linearLayout.addView(insideTwo);
		return linearLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;

	}

}
