/*
 * Opens the full-screen review-photo viewer when a thumbnail in a review's photo strip is tapped.
 * It hands the viewer the row's large-image URL list and the tapped index.
 */
package com.solnerio.detail.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnerio.ui.mlldescription.GoodsDescriptionImageActivity;

import java.util.ArrayList;
import java.util.List;

class CommentPicClickListener implements AdapterView.OnItemClickListener {
    final CommentAdapterBase owner;
    final List imageUrls;

    CommentPicClickListener(CommentAdapterBase owner, List imageUrls) {
        this.owner = owner;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(owner.context, GoodsDescriptionImageActivity.class);
        // The cast holds for the list CommentAdapterBase passes, which is built as an ArrayList of
        // strings.
        intent.putStringArrayListExtra("TAG_IMGS", (ArrayList<String>) imageUrls);
        // The strip position also indexes the large-image list, because both lists were filled in
        // pairs.
        intent.putExtra("TAG_INDEX", position);
        owner.context.startActivity(intent);
    }
}
