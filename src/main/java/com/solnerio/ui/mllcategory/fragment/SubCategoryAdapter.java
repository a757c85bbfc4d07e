/*
 * Adapter for the sub-category grid: a tap opens GoodsListActivity for the tapped item and passes
 * its categoryValue when it has one.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.content.Context;
import android.content.Intent;

import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.ui.mllcategory.GoodsListActivity;

import java.util.List;

class SubCategoryAdapter extends com.solnerio.ui.category.SubCategoryAdapter {

  final CategoryFragment fragment;

  @SuppressWarnings("unchecked")
  SubCategoryAdapter(CategoryFragment categoryFragment, Context context,
      List items) {
    super(context, items);
    this.fragment = categoryFragment;
  }

  @Override
  public void onItemClicked(int position) {
    // Positions outside fragment.subCats are ignored, so no activity starts for them.
    if (position < fragment.subCats.size()) {
      SubCatListBean bean = fragment.subCats.get(position);

      Intent intent = new Intent(fragment.context, GoodsListActivity.class);
      // The extra is added only for a non-null, non-empty value; otherwise GoodsListActivity opens
      // with no category extra.
      if (bean.categoryValue != null && !"".equals(bean.categoryValue)) {
        intent.putExtra("categoryValue", bean.categoryValue);
      }
      fragment.startActivity(intent);
    }
  }
}
