/*
 * Fills a list of ExprBean rows with name, address, round icon, a highlight for the selected name
 * and, when the located city matches the stored one, a distance. setItems and setSelected change
 * the data or the selection and then redraw through notifyDataSetChanged. getView reuses rows
 * through a tag-held holder, so each visibility and background is set on every call.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.DistanceUtils;

import java.util.ArrayList;
import java.util.List;

public class ExprAdapter extends BaseAdapter {
	private final Context context;
	private final List<ExprBean> items = new ArrayList<ExprBean>();
	/**
	 * Highlighted name; an empty string highlights row 0 instead.
	 */
	private String selectedName;
	/**
	 * When false, getView leaves name, address and icon as the inflated or recycled row already
	 * had them.
	 */
	private boolean showDetails = true;

	public ExprAdapter(Context context, String tag) {
		this.context = context;
		this.selectedName = tag;
	}

	/**
	 * Entries are added to the owned list; a null list keeps the old entries but still redraws.
	 */
	public void setItems(List<ExprBean> items) {
		if (this.items != null && items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null name is ignored, res included.
	 */
	public void setSelected(String selectedName, boolean res) {
		if (selectedName != null) {
			this.selectedName = selectedName;
			this.showDetails = res;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ExprViewHolder holder;
		if (view == null) {
			holder = new ExprViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_choose_pexr, null);
			holder.icon = (SimpleDraweeView) view
					.findViewById(R.id.expr_icon_image);
			holder.addressText = (TextView) view
					.findViewById(R.id.tv_location_detail);
			holder.distanceText = (TextView) view
					.findViewById(R.id.tv_distance);
			holder.nameText = (TextView) view.findViewById(R.id.tv_location);
			holder.locationIcon = (ImageView) view.findViewById(R.id.iv_location);
			holder.nearItem = view.findViewById(R.id.near_item);
			view.setTag(holder);
		} else {
			holder = (ExprViewHolder) view.getTag();
		}

		ExprBean item = items.get(position);
		if(showDetails){
			holder.addressText.setText("地址: "+item.getAddr());
			holder.nameText.setText(item.getExpr_name());
			holder.icon.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.iv_expr_head));
			if(item.getExpr_img()!=null && !"".equals(item.getExpr_img())){
				// On OutOfMemoryError, Fresco's memory caches are cleared, a collection is
				// requested and the load is retried once; a second error propagates.
				try {
					FrescoManager.setImageUri(holder.icon,"http://image.shop.example/" + item.getExpr_img());
				} catch (OutOfMemoryError e) {
					Fresco.getImagePipeline().clearMemoryCaches();
					System.gc();
					FrescoManager.setImageUri(holder.icon,"http://image.shop.example/" + item.getExpr_img());
				}
				
			}
		}
		
		// Highlight when the name matches (two nulls count as equal) or when selectedName is empty
		// and this is row 0; other rows get the choose drawable, which clears a recycled
		// highlight.
		if (TextUtils.equals(selectedName, item.getExpr_name()) || ("".equals(selectedName) && position==0)) {
			holder.nearItem.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
		} else {
			// setBackground needs API 16; older versions take the resource id.
			if (Build.VERSION.SDK_INT >= 16) {
				holder.nearItem.setBackground(context.getResources().getDrawable(R.drawable.bg_expr_choose));
			} else {
				holder.nearItem.setBackgroundResource(R.drawable.bg_expr_choose);
			}
		}

		if (UILApplication.lastLocation != null
				&& !TextUtils.isEmpty(UILApplication.lastLocation.getCity())) {// 定位到城市信息
			// Without a saved cityName the default null never matches, so no distance shows.
			if (UILApplication.lastLocation.getCity().equals(PreferenceUtils.getStringData(context, "cityName", null)))
			{
				double distance = DistanceUtils.distanceToBean(UILApplication.lastLocation, item);
				holder.distanceText.setVisibility(View.VISIBLE);
				holder.locationIcon.setVisibility(View.VISIBLE);
				// The raw double is printed, e.g. 2.5 gives 2.5km.
				holder.distanceText.setText(distance + "km");
				holder.locationIcon.setImageResource(R.drawable.home_page_icon_coordinate);
			}
			else
			{// 不是同一个城市，不显示
				// Both hide paths are needed because a recycled row may still show an earlier
				// distance.
				holder.distanceText.setVisibility(View.GONE);
				holder.locationIcon.setVisibility(View.GONE);
			}
		} else {
			holder.distanceText.setVisibility(View.GONE);
			holder.locationIcon.setVisibility(View.GONE);
		}

		return view;

	}

	/**
	 * Child views found once at inflation and kept as the row's tag.
	 */
	class ExprViewHolder {
		private SimpleDraweeView icon;
		private TextView addressText;
		private TextView distanceText;
		private TextView nameText;
		private View nearItem;
		private ImageView locationIcon;
	}
}
