/*
 * Places a call at once through ACTION_CALL, in a new task kept out of recents, when the whole
 * number matches [0-9|-]+; otherwise it toasts that the number is invalid. Any exception, such as
 * a missing call permission, shows a toast asking to enable that permission.
 */
package com.solnerio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.regex.Pattern;

public class DialUtils {

    public static void dialPhone(final Context context, final String tel) {
        try {
            String eL = "^[0-9|-]+$";
            if (Pattern.matches(eL, tel)) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "无效的电话号码，不能进行拨打。", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "请检测是否开启允许应用拨打电话权限。如果没有开启，请在“设置”中进行开启。", Toast.LENGTH_SHORT).show();
        }
    }
}
