/*
 * Adapter for the left root-category list. A tap logs an analytics event named by the category's
 * pinyin, marks the row selected, scrolls it to the top and requests its sub-categories with flag
 * "threemenu", so the fragment's onSuccess refreshes the right grid.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.solnerio.ui.category.CategoryMenuAdapter;
import com.solnerio.apis.mllcategory.bean.ParentCatBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class ParentCategoryAdapter extends CategoryMenuAdapter {

  final CategoryFragment fragment;

  @SuppressWarnings("unchecked")
  ParentCategoryAdapter(CategoryFragment categoryFragment,
      Context context, List categoryList) {
    super(context, categoryList);
    this.fragment = categoryFragment;
  }

  @Override
  public void onCategoryClicked(int position) {
    // fragment.parentAdapter is this adapter, assigned in CategoryFragment.initParentAdapter.
    ParentCatBean bean = fragment.parentAdapter.categories.get(position);
    MobclickAgent.onEvent(fragment.getActivity(), bean.pinyin);
    fragment.parentAdapter.setSelected(position);
    fragment.parentAdapter.notifyDataSetChanged();
    LinearLayoutManager layoutManager =
        (LinearLayoutManager) fragment.categoryRecycler.getLayoutManager();
    // An offset of 0 puts the tapped row at the top of the list.
    layoutManager.scrollToPositionWithOffset(position, 0);
    // parent_id is sent as the category id, matching the first request made in showParentCats.
    fragment.categoryProvider.getSubCategories(bean.parent_id,
        "threemenu", fragment);
  }
}
