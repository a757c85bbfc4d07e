/*
 * Checks that ModelListAdapter keeps its filter list sorted by like count (user_love_num) when a
 * later page is added through updateFilters. The rooms helper builds entries that carry only a
 * suit with a like-count string. The adapter is an anonymous subclass with an empty onSuitClick,
 * since no click is exercised.
 */
package com.solnerio.model.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solnerio.apis.model.bean.ModelListsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelListAdapterTest {

    /**
     * Each string becomes one entry's suit.user_love_num, and no other field is set.
     */
    private static ArrayList<ModelListsBean.YbjListFilter> rooms(String... likes) {
        ArrayList<ModelListsBean.YbjListFilter> rooms = new ArrayList<>();
        for (String like : likes) {
            ModelListsBean.YbjListFilter room = new ModelListsBean.YbjListFilter();
            room.suit = new ModelListsBean.YbjSuit();
            room.suit.user_love_num = like;
            rooms.add(room);
        }
        return rooms;
    }

    /** The most liked room comes first; a page loaded more is merged in, not put after. */
    @Test
    public void roomsAreSortedByLikesAcrossLoadedPages() {
        ModelListAdapter adapter = new ModelListAdapter(RuntimeEnvironment.getApplication(), rooms()) {
            @Override
            public void onSuitClick(String suitId) {
            }
        };
        // The first call, with page argument 0, loads 5, 30 and 12; the second, with 2, adds 20.
        // The expected order 30, 20, 12, 5 means 20 is merged between 30 and 12 rather than
        // appended. It also means the counts compare as numbers: as strings, "5" would sort above
        // "30".
        adapter.updateFilters(rooms("5", "30", "12"), 0);
        adapter.updateFilters(rooms("20"), 2);
        ArrayList<String> order = new ArrayList<>();
        for (ModelListsBean.YbjListFilter room : adapter.getFilters()) {
            order.add(room.suit.user_love_num);
        }
        assertEquals(Arrays.asList("30", "20", "12", "5"), order);
    }
}
