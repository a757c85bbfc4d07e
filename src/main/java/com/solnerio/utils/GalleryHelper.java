/*
 * Inserts image paths into the MediaStore image table, and derives the device's DCIM or Download
 * folder from the paths of existing images. The folder found is returned and also kept in static
 * fields shared by all instances.
 */
package com.solnerio.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class GalleryHelper {

    /**
     * Set only when queryImageFolderPath finds a matching row; otherwise they keep any earlier
     * value.
     */
    static String dcimPath;
    static String downloadPath;

    public void insertImageToGallery(Context context, String imagefilePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imagefilePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns the path up to the first "DCIM" or "Download", checking each row for DCIM before
     * Download; e.g. "/storage/emulated/0/DCIM/Camera/a.jpg" gives "/storage/emulated/0/DCIM".
     * With no rows the result is "", and with no match it is the last row's DATA value.
     */
    public String queryImageFolderPath(Context context) {
        String externalStorageDirectory = "";
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            // A null cursor from query, or a missing DATA column here, ends the scan through the
            // Throwable catch below.
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            int size = cursor.getCount();
            if (size > 0) {
                do {
                    externalStorageDirectory = cursor.getString(index);
                    if (externalStorageDirectory != null && externalStorageDirectory.indexOf("DCIM") != -1) {
                        // split takes a regex, but "DCIM" has no special characters; element [0]
                        // is the text before its first occurrence.
                        externalStorageDirectory = externalStorageDirectory.split("DCIM")[0] + "DCIM";
                        dcimPath = externalStorageDirectory;
                        break;
                    }

                    if (externalStorageDirectory != null && externalStorageDirectory.indexOf("Download") != -1) {
                        externalStorageDirectory = externalStorageDirectory.split("Download")[0] + "Download";
                        downloadPath = externalStorageDirectory;
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e1) {
            // keep the last path read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return externalStorageDirectory;
    }

}
