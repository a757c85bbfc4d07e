/*
 * YouLikeAdapter subclass that keeps a reference to its SimilarityFragment and passes context,
 * list and handler unchanged to the parent constructor.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.content.Context;
import android.os.Handler;

import com.solnerio.detail.adapter.YouLikeAdapter;

import java.util.List;

class SimilarityAdapter extends YouLikeAdapter {
    final SimilarityFragment fragment;

     SimilarityAdapter(SimilarityFragment fragment, Context context, List list, Handler handler) {
      super(context, list, handler);
      this.fragment = fragment;
    }
}
