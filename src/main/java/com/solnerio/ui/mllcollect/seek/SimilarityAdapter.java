/*
 * A YouLikeAdapter that only adds a reference to the owning SimilarityGoodsFragment; list handling
 * and tap messages come unchanged from the superclass.
 */
package com.solnerio.ui.mllcollect.seek;

import android.content.Context;
import android.os.Handler;

import com.solnerio.detail.adapter.YouLikeAdapter;

import java.util.List;

class SimilarityAdapter extends YouLikeAdapter {

    final SimilarityGoodsFragment fragment;

    SimilarityAdapter(SimilarityGoodsFragment fragment, Context context,
                      List list,
                      Handler handler) {
        super(context, list, handler);
        this.fragment = fragment;
    }

}
