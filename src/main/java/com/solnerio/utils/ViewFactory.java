/*
 * Builds goods-list views in code: a tag TextView inflated from goods_fragment_item with margins
 * that depend on its position, an optional arrow ImageView, a horizontal row holding tag, price
 * and arrow in that order, and a 1px divider line. Margins are in dp via ToolUtil.dip2px and text
 * sizes in sp through setTextSize(float). The tag padding and the divider height are in raw
 * pixels.
 */
package com.solnerio.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

/**
 * 控件创建工厂
 *
 */
public class ViewFactory {
    /**
     * 创建TextView
     *
     * @param is_first
     * @param is_last
     * @param context
     * @return
     */
    public static TextView createGoodsTextView(boolean is_first,
                                               boolean is_last, Context context) {

        // Inflating with a null root drops the layout's own root params, so new ones are built
        // below. The layout's root must be a TextView for the cast.
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textview = (TextView) inflator.inflate(R.layout.goods_fragment_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // A first item that is not last gets 10dp left and 5dp top, and a middle item gets 5dp
        // left and 5dp top. A last item, including a single one, gets 10dp left and 10dp top.
        // Right is always 0 and bottom always 5dp.
        if (is_first && !is_last) {
            params.setMargins(ToolUtil.dip2px(context, 10),
                    ToolUtil.dip2px(context, 5),
                    0,
                    ToolUtil.dip2px(context, 5));
        } else if (!is_first && !is_last) {
            params.setMargins(ToolUtil.dip2px(context, 5),
                    ToolUtil.dip2px(context, 5),
                    0,
                    ToolUtil.dip2px(context, 5));
        } else {
            params.setMargins(ToolUtil.dip2px(context, 10),
                    ToolUtil.dip2px(context, 10),
                    0,
                    ToolUtil.dip2px(context, 5));
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        textview.setLayoutParams(params);
        textview.setTextSize(14);

        return textview;
    }

    /**
     * 创建LinearLayout行
     *
     * @param selectTV
     * @param priceTV
     * @param iconMore
     * @param context
     */
    public static LinearLayout createGoodsRow(TextView selectTV, TextView priceTV, ImageView iconMore, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setOrientation(LinearLayout.HORIZONTAL);
        subLayout.setLayoutParams(params);
        // setBackground exists only from API 16; older versions use setBackgroundResource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            selectTV.setBackground(context.getResources().getDrawable(R.drawable.bg_goods_tag));
        } else {
            selectTV.setBackgroundResource(R.drawable.bg_goods_tag);
        }

        selectTV.setPadding(5, 5, 5, 5);
        selectTV.setTextColor(Color.parseColor("#ffffff"));
        priceTV.setTextColor(Color.parseColor("#333333"));
        selectTV.setTextSize(14);
        priceTV.setTextSize(14);
        subLayout.addView(selectTV);
        subLayout.addView(priceTV);
        subLayout.addView(iconMore);
        return subLayout;
    }

    /**
     * 创建一个 ">" ImageView
     *
     * @return
     */
    public static ImageView createArrowView(boolean is_more, Context context) {
        ImageView iconMore = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (is_more) {
            params.setMargins(ToolUtil.dip2px(context, 10),
                    0,
                    0,
                    0);
            params.gravity = Gravity.CENTER_VERTICAL;
            iconMore.setLayoutParams(params);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                iconMore.setBackground(context.getResources().getDrawable(R.drawable.more_arrow));
            } else {
                iconMore.setBackgroundResource(R.drawable.more_arrow);
            }
        }
        return iconMore;
    }

    /**
     * Builds a full-width line one pixel tall with 10dp side margins and 5dp above it, coloured
     * from view_line.
     */
    public static View createDividerView(Context context) {
        View mLine = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        params.setMargins(ToolUtil.dip2px(context, 10),
                ToolUtil.dip2px(context, 5),
                ToolUtil.dip2px(context, 10),
                0);
        params.height = 1;
        mLine.setLayoutParams(params);
        mLine.setBackgroundColor(context.getResources().getColor(R.color.view_line));
        return mLine;
    }

}
