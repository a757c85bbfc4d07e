/*
 * Handles the avatar source sheet: item 0 launches the camera and item 1 the gallery picker, using
 * request codes 3 and 4 that the settings activity's onActivityResult turns into a crop step.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.solnerio.sdk.utils.BMapUtil;
import com.solnerio.views.ActionSheet;

import java.io.File;

class ImageSourceListener implements ActionSheet.ActionSheetListener {
    final UserSettingActicity owner;
    final ActionSheet dialog;

    ImageSourceListener(UserSettingActicity userSettingActicity, ActionSheet actionSheet) {
        this.owner = userSettingActicity;
        this.dialog = actionSheet;
    }

    @Override
    public void onItemClick(int position) {
        // The sheet is dismissed first, for every position, including ones with no branch below.
        dialog.dismiss();
        if (position == 0) { // 相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without an SD card no output path is set; the settings activity then shows a toast
            // instead of cropping.
            if (BMapUtil.hasSdcard()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "mll/image/capture.jpg")));// 指定路径
            }
            owner.startActivityForResult(intent, 3);
        } else if (position == 1) { // 图片库
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            owner.startActivityForResult(intent, 4);
        }
    }
}
