/*
 * Builds three PopupWindows for an Activity context: a share menu, a collect menu and a selectable
 * list. The share and collect menus dim the activity window to alpha 0.7 as soon as they are
 * built, so dimming starts before the caller shows the popup. Each of them installs a dismiss
 * listener that restores alpha 1.0. Every menu button reports to one shared click listener, which
 * must tell buttons apart by view id. All popups are returned unshown.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solnerio.R;
import com.solnerio.adapter.PopupListAdapter;

import java.util.List;

public class PopupHelper {

    /**
     * Callback for the chosen list position; createListPopup passes it to ListItemClickListener.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public static PopupWindow createSharePopup(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_goods_description_share_popupwindow, null);
        // Built non-focusable and then made focusable; the empty BitmapDrawable background lets
        // outside touches dismiss the window on older platform versions.
        PopupWindow menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.setOutsideTouchable(true);
        menuWindow.setFocusable(true);
        menuWindow.setAnimationStyle(R.style.PopupAnimation);

        // The context must be an Activity, or this cast throws ClassCastException.
        android.view.WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(layoutParams);

        view.findViewById(R.id.share_mll_sale).setOnClickListener(listener);
        view.findViewById(R.id.share_wx_circle).setOnClickListener(listener);
        view.findViewById(R.id.share_wx).setOnClickListener(listener);
        view.findViewById(R.id.share_qq).setOnClickListener(listener);
        view.findViewById(R.id.cancle_popview).setOnClickListener(listener);
        // ShareDismissListener sets the alpha back to 1.0, undoing the dimming above.
        menuWindow.setOnDismissListener(new ShareDismissListener(context));
        return menuWindow;
    }

    /**
     * Same construction as createSharePopup, but with the collect layout, a bottom animation, and
     * CollectDismissListener to restore the alpha.
     */
    public static PopupWindow createCollectPopup(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_collect_bottom_popupwindow, null);
        PopupWindow menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.setOutsideTouchable(true);
        menuWindow.setFocusable(true);
        menuWindow.setAnimationStyle(R.style.AnimBottom);

        android.view.WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(layoutParams);

        view.findViewById(R.id.designers_recommend).setOnClickListener(listener);
        view.findViewById(R.id.share).setOnClickListener(listener);
        view.findViewById(R.id.del_collect).setOnClickListener(listener);
        view.findViewById(R.id.add_collect).setOnClickListener(listener);
        view.findViewById(R.id.buttom_btn_lin).setOnClickListener(listener);
        menuWindow.setOnDismissListener(new CollectDismissListener(context));
        return menuWindow;
    }

    public static PopupWindow createListPopup(Context context, final List<?> list, ItemSelectListener selectListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.list_popwindow, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(contentView, width, height, false);
        Drawable drawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 0.7f;

        ListView popListView = (ListView) contentView.findViewById(R.id.pop_listView);
        // A tap on the mask view dismisses the popup.
        contentView.findViewById(R.id.pop_mask_view).setOnClickListener(new PopupMaskClickListener(popupWindow));

        PopupListAdapter adapter = new PopupListAdapter(context, list, popListView);
        popListView.setAdapter(adapter);
        // Row clicks go to ListItemClickListener, which updates the adapter's selection and also
        // holds the callback and the popup.
        popListView.setOnItemClickListener(new ListItemClickListener(adapter, selectListener, popupWindow));

//        使用tag存取数据
        contentView.setTag(R.layout.list_popwindow, adapter);
        // Keys are resource ids, as View.setTag(int, Object) requires; a caller can read the
        // adapter and list back from the popup's content view.
        contentView.setTag(R.id.pop_listView, list);

        return popupWindow;
    }
}
