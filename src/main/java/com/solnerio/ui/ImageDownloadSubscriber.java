/*
 * Fresco subscriber that writes a decoded web image to storage, adds it to the device gallery and
 * reports the outcome with a toast. The file name is the hash of WebActivity.imageUrl plus .jpg,
 * so the same URL always maps to the same file. Both outcomes are posted through the web view so
 * the toasts run on its UI thread.
 */
package com.solnerio.ui;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.meilele.core.utils.HashUtils;
import com.solnerio.sdk.utils.FileUtil;
import com.solnerio.utils.GalleryHelper;

class ImageDownloadSubscriber extends BaseBitmapDataSubscriber {
    final WebActivity activity;

    ImageDownloadSubscriber(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        FileUtil fileUtil = new FileUtil();
        GalleryHelper galleryHelper = new GalleryHelper();
        fileUtil.writeSDFromInput(this.activity, HashUtils.hash(this.activity.imageUrl) + ".jpg", bitmap);
        // The gallery path joins FileUtil's picture directory with the same hashed name written
        // above; both calls must build the name the same way or the gallery entry points to a
        // missing file.
        galleryHelper.insertImageToGallery(this.activity, fileUtil.getPicpath() + HashUtils.hash(this.activity.imageUrl) + ".jpg");
        this.activity.webView.post(new DownloadSuccessRunnable(this));
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        this.activity.webView.post(new DownloadFailRunnable(this));
    }
}
