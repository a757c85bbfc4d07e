/*
 * Shows a small focusable popup with share, like and detail entries as a drop-down below an anchor
 * view. showPopup stores the activity, then togglePopup builds the PopupWindow or dismisses the
 * existing one before it is shown. The package's listener classes hold this object and call back
 * into it.
 */
package com.solnerio.views;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

public class ModelDetailPopup
{
    private PopupWindow popup;
    /**
     * Set by showPopup before createPopup or PopupDismissListener read it.
     */
    Activity activity;

    public PopupWindow togglePopup(final View.OnClickListener listener)
    {
        // An existing popup is only dismissed, so showPopup reshows the same window, with its
        // first listener, under the new anchor.
        if (popup != null)
        {
            popup.dismiss();
        } else
        {
            createPopup(listener);
        }
        return popup;
    }

    private void createPopup(final View.OnClickListener listener)
    {
        View view = activity.getLayoutInflater().inflate(R.layout.mll_model_detail_pop, null, false);
        // Size comes from 133 and 140 passed through dip2px; true makes the popup focusable.
        popup = new PopupWindow(view, ToolUtil.dip2px(activity, 133.0F), ToolUtil.dip2px(activity, 140.0F), true);
        view.setOnTouchListener(new PopupTouchListener(this));
        view.setOnKeyListener(new PopupKeyListener(this));
        popup.setOnDismissListener(new PopupDismissListener(this));

        View ll_pop_share = view.findViewById(R.id.ll_pop_share);
        View ll_pop_like = view.findViewById(R.id.ll_pop_like);
        View ll_pop_detail = view.findViewById(R.id.ll_pop_detail);

        // One listener serves all three entries, so it must tell them apart by view id.
        ll_pop_share.setOnClickListener(listener);
        ll_pop_like.setOnClickListener(listener);
        ll_pop_detail.setOnClickListener(listener);
    }

    public void dismissPopup()
    {
        if(popup != null)
        {
            if(popup.isShowing())
            {
                popup.dismiss();
                // Cleared only when it was showing; a popup closed another way is kept and reused.
                popup = null;
            }
        }
    }

    public void showPopup(View view, final View.OnClickListener listener, Activity activity)
    {
        this.activity = activity;
        togglePopup(listener);
        popup.showAsDropDown(view);
    }
}
