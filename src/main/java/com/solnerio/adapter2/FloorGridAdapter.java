/*
 * Binds floor entries to a grid of image tiles with captions and routes taps on a tile through
 * FloorItemClickListener. getView fills each recycled cell from one FloorBean.FloorEntity and
 * attaches a listener that holds that entry's url. The listener calls back into openWebUrl or
 * openExperienceStore, and subclasses must supply openExperienceStore.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.WebActivity;

import java.util.List;

/**
 * 楼层下面的入口
 */
public abstract class FloorGridAdapter extends BaseAdapter {

	/**
	 * Package-visible so FloorItemClickListener can start activities and send broadcasts with it.
	 */
	final Context context;
	private final LayoutInflater inflater;

	/**
	 * Held by reference rather than copied; changes to the caller's list show once the adapter is
	 * told to refresh.
	 */
	private final List<FloorBean.FloorEntity> floors;

	public FloorGridAdapter(List<FloorBean.FloorEntity> floors,
			Context context) {
		this.floors = floors;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return floors.size();
	}

	public Object getItem(int position) {
		return floors.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.floor_zrk_gridview_item,
					null);
			holder.title = (TextView) convertView
					.findViewById(R.id.f_zrk_gridview_txt);
			holder.image = (SimpleDraweeView) convertView
					.findViewById(R.id.f_zrk_gridview_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FloorBean.FloorEntity floor = floors.get(position);
		String image = floor.src;
		String title = floor.desc;
		final String skipUrl = floor.url;


		// Caption and image are set only when the entry's value is non-empty.
		if (title != null && !"".equals(title)) {

			holder.title.setText(title);
		}
		if (image != null && !"".equals(image)) {

			holder.image
					.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(
							context, R.drawable.small_square_default));
			if (image.contains("http")) {
				FrescoManager.setImageUri(holder.image, image);
			} else {

				FrescoManager.setImageUri(holder.image,
						"http://image.shop.example/" + image);
			}

		}

		// A new listener is attached on every bind, so a recycled cell always carries the url of
		// the entry it now shows.
		holder.image.setOnClickListener(new FloorItemClickListener(this,skipUrl));
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView image;
		TextView title;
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

	/**
	 * 申请体验店
	 */
	public abstract void openExperienceStore();

}
