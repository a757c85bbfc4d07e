/*
 * Inflates a layout once, stores itself in the root view's tag, and caches child views by id so
 * repeated lookups skip findViewById. obtain builds a new holder when convertView is null and
 * otherwise reads back the holder stored in that recycled view's tag. The setters fetch their
 * child view through findView and then set text, a resource or a bitmap on it.
 */
package com.solnerio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {
    private final SparseArray<View> views;
    private final View rootView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.views = new SparseArray<View>();
        this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);

        // The tag is what obtain reads back when this root view later comes in as convertView.
        rootView.setTag(this);
    }

    public static CommonViewHolder obtain(Context context,
                                          View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        // convertView must be a root view created by this class, because its tag is cast here and
        // any other tag throws ClassCastException.
        return (CommonViewHolder) convertView.getTag();
    }

    /**
     * 获取根布局
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 获取子View
     */
    public <T extends View> T findView(int viewId) {
        // The first call for an id searches the view tree and stores the result; the unchecked
        // cast means a wrong T only fails where the caller assigns it.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置文字
     */
    public void setText2(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
    }

    /**
     * 设置资源
     */
    public CommonViewHolder setImageResource2(int viewId, int resId) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resId);

        return this;
    }

    /**
     * 设置图像
     */
    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);

        return this;
    }
}
