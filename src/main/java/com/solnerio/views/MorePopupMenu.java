/*
 * Shows a small drop-down popup with two entries that share one click listener. show() stores the
 * activity before getPopup, because createPopup inflates through it. An existing popup is
 * dismissed and reused, so a listener passed on a later call is ignored until dismissPopup clears
 * it. Any touch on the popup layout calls dismissPopup.
 */
package com.solnerio.views;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

public class MorePopupMenu {
    private PopupWindow popup;
    private Activity activity;

    public PopupWindow getPopup(View.OnClickListener onClick) {  //带关闭的popup
        if (popup != null) {
            popup.dismiss();
            return popup;
        } else {
            createPopup(onClick);
            return popup;
        }
    }

    private void createPopup(View.OnClickListener onClick) {
        View popLayout = activity.getLayoutInflater().inflate(R.layout.mll_message_list_pop, null, false);//构造对象
        // The popup is 140 × 95 dp and focusable, so it takes input while it is open.
        popup = new PopupWindow(popLayout, ToolUtil.dip2px(activity, 140), ToolUtil.dip2px(activity, 95), true);

        popLayout.setOnTouchListener(new MorePopupTouchListener(this));
        popLayout.setOnKeyListener(new MorePopupKeyListener(this));

        View addFriendsView =  popLayout.findViewById(R.id.msg_pop_addfriends);
        View scanView = popLayout.findViewById(R.id.msg_pop_scan);

        addFriendsView.setOnClickListener(onClick);
        scanView.setOnClickListener(onClick);
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            // Clearing the field makes the next show() build a fresh popup with the new listener;
            // a popup that is not showing is kept.
            popup = null;
        }
    }

    public void show(View anchor,final View.OnClickListener pop, Activity activity) {
        this.activity = activity;
        getPopup(pop);
        // getPopup always leaves popup non-null, so this call cannot see null.
        popup.showAsDropDown(anchor);
    }
}
