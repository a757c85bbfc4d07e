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

    // Higher like count first; entries without a count sort last
    public int compareLoveCount(ModelListsBean.YbjListFilter first, ModelListsBean.YbjListFilter second) {
        // Entries with a null or empty count sort after all counted entries and compare equal
        // among themselves. A non-numeric count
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
            boolean firstEmpty = first.suit.user_love_num == null || "".equals(first.suit.user_love_num);
            boolean secondEmpty = second.suit.user_love_num == null || "".equals(second.suit.user_love_num);
            return firstEmpty == secondEmpty ? 0 : (firstEmpty ? 1 : -1);
        }
    }
}
