package com.solnerio.model.adapter;

import com.solnerio.apis.model.bean.ModelListsBean;

import java.util.Comparator;

class LoveCountComparator implements Comparator {
    final ModelListAdapter adapter;

    LoveCountComparator(ModelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareLoveCount((ModelListsBean.YbjListFilter) first, (ModelListsBean.YbjListFilter) second);
    }

    // Higher like count first; entries without a count compare as equal
    public int compareLoveCount(ModelListsBean.YbjListFilter first, ModelListsBean.YbjListFilter second) {
        // If either count is null or empty the pair compares equal. This is not transitive, so a
        // mix of empty and numeric counts can give an inconsistent order. A non-numeric count
        // throws NumberFormatException.
        if (first.suit.user_love_num != null && !"".equals(first.suit.user_love_num) && second.suit.user_love_num != null && !"".equals(second.suit.user_love_num)) {
            Integer firstCount = Integer.parseInt(first.suit.user_love_num);
            Integer secondCount = Integer.parseInt(second.suit.user_love_num);
            byte result;
            if (firstCount > secondCount) {
                result = -1;
            } else if (firstCount < secondCount) {
                result = 1;
            } else {
                result = 0;
            }

            return result;
        } else {
            return 0;
        }
    }
}
