/*
 * Sets the owner activity's window alpha back to 1.0, fully opaque, whenever the model detail
 * popup closes, using the activity stored by showPopup.
 */
package com.solnerio.views;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{

    final ModelDetailPopup owner;

    PopupDismissListener(ModelDetailPopup modeldetailpopup)
    {
        super();
        owner = modeldetailpopup;
    }

    @Override
    public void onDismiss()
    {
        WindowManager.LayoutParams layoutparams = owner.activity.getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        owner.activity.getWindow().setAttributes(layoutparams);
    }
}
