/*
 * Keeps at most one loading dialog on screen at a time, using a single static Dialog shared by
 * every caller. Both showLoading overloads inflate the loading layout, optionally replace its text
 * and show it in the loading style. dismissLoading and isLoading act on whichever dialog was
 * created last.
 */
package com.solnerio.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;

public class LoadingDialog {

      /**
       * Keeps the last dialog after it closes until the next showLoading replaces it, so checks
       * test isShowing rather than null.
       */
      private static Dialog dialog = null;

      public static void showLoading(Activity activity, String content, boolean canCancel){
            // A call while a dialog is showing does nothing, so the first text and cancel setting
            // stay in place.
            if(dialog == null || !dialog.isShowing()) {
                  try{
                        View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_dialog, null);
                        // Null or empty content keeps the text the layout defines.
                        if(!TextUtils.isEmpty(content)) {
                              TextView tv = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
                              tv.setText(content);
                        }
                        dialog = new Dialog(activity, R.style.loading_dialog_style);
                        // When false, the back key cannot close it and dismissLoading is the way
                        // out.
                        dialog.setCancelable(canCancel);
                        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        dialog.show();
                  }catch (Exception e){
                        e.printStackTrace();
                  }
            }
      }

      public static void showLoading(Context context, String content, boolean canCancel){
            if(dialog == null || !dialog.isShowing()) {
                  try{
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
                        if(!TextUtils.isEmpty(content)) {
                              TextView tv = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
                              tv.setText(content);
                        }
                        dialog = new Dialog(context, R.style.loading_dialog_style);
                        dialog.setCancelable(canCancel);
                        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        dialog.show();
                  }catch (Exception e){
                        e.printStackTrace();
                  }
            }
      }

      public static void dismissLoading(){
            if(dialog != null && dialog.isShowing()){
                  // cancel also fires any cancel listener before dismissing; with nothing showing
                  // this is a no-op.
                  dialog.cancel();
            }
      }

      public static boolean isLoading(){
            return dialog != null && dialog.isShowing();
      }

}
