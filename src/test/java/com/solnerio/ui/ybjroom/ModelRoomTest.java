/*
 * Drives the model-room tab and its room detail screen under Robolectric: listing rooms, liking
 * one, swiping to the next, opening a goods page from the detail panel, calling the store and
 * picking a house on the map. Touch is faked by dispatching hand-built motion events: a drag for
 * the picture pager and a down-up pair for taps on the map and on views under overlays. Several
 * tests seed the app's room cache before the screen opens, so the screen starts from a known list.
 */
package com.solnerio.ui.ybjroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.Gson;
import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WelcomeLocationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** J21: the model-room tab, a room's detail with its goods, its like, the next room and the map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class ModelRoomTest {

    /**
     * Drags leftwards across the view's vertical middle, starting ten pixels inside its right
     * edge. Ten moves, ten milliseconds apart, each step a further twelfth of the start x to the
     * left, so the last move and the lift both end at x/6. For a view 1080 wide, x is 1070, and
     * the finger travels from 1070 to about 178 in 110 ms.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() - 10, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 12, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x / 6, y, 0));
    }

    /**
     * Presses and lifts at one point 50 ms apart. The coordinates are taken relative to the view
     * the events are dispatched to.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Opens the title's popup menu, clicks the given entry in the newest popup window, waits for
     * it to take effect and returns all text in the detail window.
     */
    private static String pop(ModelDetailActivity detail, int item) throws Exception {
        detail.findViewById(R.id.rl_title_right).performClick();
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        AppDriver.idle(1500);
        return AppDriver.texts(detail.getWindow().getDecorView());
    }

    @Test
    public void roomsListDetailLikeNextRoomAndMap() throws Exception {
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        AppDriver.tap(main, "样板间");
        AppDriver.runUntil(() -> AppDriver.findText(root, "浅木色的北欧三居") != null, 5000);
        String list = AppDriver.texts(root);
        // the rooms of every city, most liked first; Chengdu's among them
        assertTrue(list, list.indexOf("原木与白墙的北欧小家") < list.indexOf("浅木色的北欧三居"));

        AppDriver.tap(main, "浅木色的北欧三居");
        ModelDetailActivity detail = AppDriver.follow(main, ModelDetailActivity.class);
        View pager = detail.findViewById(R.id.view_pager);
        AppDriver.tap(detail, "锦城花园北欧风格");
        pop(detail, R.id.ll_pop_like);
        assertEquals("添加喜欢成功", ShadowToast.getTextOfLatestToast());
        // The like is checked against the server's first page of rooms, which must now give this
        // room's address next to a like count of 29.
        try (InputStream in = new URL("http://www.shop.example/mll_api/api/app_ybj2_list?page=1").openStream()) {
            String rooms = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(rooms, rooms.contains("\"user_love_num\":\"29\",\"suit_address\":\"锦城花园5号楼\""));
        }

        // Swiping the picture pager moves to the next room of the list.
        swipeLeft(pager);
        AppDriver.idle(1500);
        String next = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(next, next.contains("徐汇苑"));
        String goods = pop(detail, R.id.ll_pop_detail);
        assertTrue(goods, goods.contains("简约明亮的小户型") && goods.contains("相关商品"));
        // the panel lies over the pictures: scrolled down, the first goods opens its page
        detail.findViewById(R.id.sc).scrollTo(0, 600);
        View first = ((ViewGroup) detail.findViewById(R.id.model_detail_product_listView)).getChildAt(0);
        // The goods row's screen position, offset 10 px into the row, is tapped through the decor
        // view, so the touch reaches whatever lies on top at that point.
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        tap(detail.getWindow().getDecorView(), at[0] + 10, at[1] + 10);
        AppDriver.idle(600);
        assertEquals("http://m.shop.example/category-chuang/goods-10102.html",
                shadowOf(detail).getNextStartedActivity().getStringExtra("urlKey"));
        detail.onBackPressed();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        ((RadioButton) main.findViewById(R.id.rb_model_map)).setChecked(true);
        AppDriver.idle(1000);
        MapView map = (MapView) main.findViewById(R.id.map);
        // Exactly one house has a marker on screen. Its screen rectangle comes from its projected
        // position, so the tap lands at the pin's centre.
        List<Marker> shown = map.getMap().getMapScreenMarkers();
        assertEquals(1, shown.size());
        assertEquals("锦城花园", shown.get(0).getTitle());
        RectF pin = shown.get(0).getBounds(map.getMap().getProjection().toScreenLocation(shown.get(0).getPosition()));
        tap(map, pin.centerX(), pin.centerY());
        AppDriver.idle(600);
        // The bottom panel must show the house's room. It counts as open while its top lies above
        // the root's bottom edge, and one back must move it down past that edge. A second back
        // returns to the list view.
        View panel = main.findViewById(R.id.ll_bottom);
        assertEquals("浅木色的北欧三居", ((TextView) panel.findViewById(R.id.tv_descript)).getText().toString());
        int[] where = new int[2];
        panel.getLocationOnScreen(where);
        assertTrue(panel.isShown() && where[1] < root.getHeight());
        main.onBackPressed();
        AppDriver.idle(600);
        panel.getLocationOnScreen(where);
        assertTrue(where[1] >= root.getHeight());
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_list).getVisibility());
    }

    /** An effect picture's room: a swipe onto its last picture shows the room's details. */
    @Test
    public void swipingToTheLastEffectPictureShowsTheRoom() throws Exception {
        MainActivity main = AppDriver.startMain();
        main.findViewById(R.id.f_xgt_img_one).performClick();
        ModelDetailActivity detail = AppDriver.follow(main, ModelDetailActivity.class);
        // Uses the screen's own pager and detail layout fields rather than looking them up by id.
        swipeLeft(detail.pager);
        // the frames drawn while it settles
        for (int i = 0; i < 50; i++) {
            detail.pager.computeScroll();
            AppDriver.idle(20);
        }
        assertEquals(View.GONE, detail.pager.getVisibility());
        assertEquals(View.VISIBLE, detail.detailLayout.getVisibility());
    }

    /** The tab opens on a page of the room list kept from the server; the page is given as JSON. */
    private static MainActivity roomsTab(String page) throws Exception {
        MainActivity main = AppDriver.startMain();
        ModelListsBean rooms = new Gson().fromJson(page, ModelListsBean.class);
        rooms.version = "2.5";
        MLLCache.get(main, "ybj_model").put("http://www.shop.example/mll_api/api/app_ybj2_listCacheKey149", rooms);
        AppDriver.tap(main, "样板间");
        AppDriver.idle(2000);
        return main;
    }

    /** A store with no rooms yet, or a house with none: the tab lists nothing and its panel opens no room. */
    @Test
    public void noRoomsOrAHouseWithoutRoomsListAndOpenNothing() throws Exception {
        // Page info shared by both lists: a single page, the first.
        String pages = "\"ybjpages\":{\"total_page\":1,\"current_page\":1,\"size\":49}";
        MainActivity none = roomsTab("{\"ybjlist\":[]," + pages + "}");
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.model_list)).getAdapter().getItemCount());
        // One house whose suit array is empty must still give a list with no items.
        MainActivity empty = roomsTab("{\"ybjlist\":[{\"house_name\":\"锦城花园\",\"city\":\"成都\",\"position\":\"104.0760,30.5870\",\"suit\":[]}]," + pages + "}");
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.model_list)).getAdapter().getItemCount());
        // its pin on the map opens its panel, where a tap has no room to open
        ((RadioButton) empty.findViewById(R.id.rb_model_map)).setChecked(true);
        AppDriver.idle(1000);
        MapView map = (MapView) empty.findViewById(R.id.map);
        // The house's position string places its marker, taken as the first marker on screen.
        Marker house = map.getMap().getMapScreenMarkers().get(0);
        RectF pin = house.getBounds(map.getMap().getProjection().toScreenLocation(house.getPosition()));
        tap(map, pin.centerX(), pin.centerY());
        AppDriver.idle(600);
        // Title, description and picture are each tapped, and none of them may start an activity.
        empty.findViewById(R.id.ll_bottom_title).performClick();
        empty.findViewById(R.id.tv_descript).performClick();
        View pictures = empty.findViewById(R.id.iv_content);
        tap(pictures, pictures.getWidth() / 2f, pictures.getHeight() / 2f);
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    /** Opens the detail of the given room of a list held as the list screen saves it. */
    private static ModelDetailActivity open(String suitId) throws Exception {
        // Two rooms, 601 then 603, are stored under the cache key the list screen saves to. The
        // intent's from extra marks the detail as opened from the room list.
        Application app = AppDriver.prepare();
        ArrayList<ModelListsBean.YbjListFilter> rooms = new ArrayList<>();
        for (String[] r : new String[][]{{"601", "望京花园"}, {"603", "徐汇苑"}}) {
            ModelListsBean.YbjListFilter room = new ModelListsBean.YbjListFilter();
            room.house_name = r[1];
            room.suit = new ModelListsBean.YbjSuit();
            room.suit.id = r[0];
            rooms.add(room);
        }
        MLLCache.get(app, "ybj_model").put("ModelList", rooms);
        Intent open = new Intent(app, ModelDetailActivity.class).putExtra("suit_id", suitId).putExtra("from", "ybj");
        ModelDetailActivity detail = Robolectric.buildActivity(ModelDetailActivity.class, open).setup().get();
        AppDriver.idle(2000);
        return detail;
    }

    /** Past the last room of the list comes the first again. */
    @Test
    public void nextRoomAfterTheLastIsTheFirst() throws Exception {
        // 603 is the last room of the list, so moving past it must wrap around to 601's house. The
        // text is read only after both swipes have settled.
        ModelDetailActivity detail = open("603");
        View text = detail.findViewById(R.id.tv_detail_content);
        assertTrue(((TextView) text).getText().toString().startsWith("徐汇苑"));
        View pager = detail.findViewById(R.id.view_pager);
        swipeLeft(pager);
        AppDriver.idle(1000);
        swipeLeft(pager);
        AppDriver.idle(1000);
        assertTrue(((TextView) text).getText().toString().startsWith("望京花园"));
    }

    /** The first call on a new install creates the call list's table and is kept in it. */
    @Test
    public void callingTheStoreIsRecorded() throws Exception {
        // Accepting the dialog must start a call intent and leave exactly one record for the
        // store's number in the local database.
        ModelDetailActivity detail = open("601");
        AppDriver.tap(detail, "电话咨询");
        AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打").performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());
        assertEquals(1, LocalDatabase.getInstance().getCallPhoneInfos("4001234567").size());
    }
}
