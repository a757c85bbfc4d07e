/*
 * Robolectric tests for the main screen's home tab and the screens it opens: banner, entry grid,
 * floors, flash-sale pager, effect pictures, the city chooser, the store list with its map and
 * call, and the you-may-like grid. Most tests start from AppDriver.startMain. Where a tap only
 * starts another screen, the test often reads the intent the shadow of MainActivity records as
 * next started, instead of running that screen. Results between activities are handed back by hand
 * with receiveResult; that is how a chosen city reaches the store list and the home tab.
 */
package com.solnerio.ui.mllhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meilele.core.ChatManager;
import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.database.CallPhoneInfo;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.ui.ybjroom.MarkerActivity;
import com.solnerio.ui.ybjroom.ModelDetailActivity;
import com.solnerio.ui.ybjroom.list.ModelListFragment;
import com.solnerio.views.FloorOneCountDownTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

/** J3/J4/J5/J22: the home tab, choosing a city, finding a store, the effect-picture viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class HomeTest {

    /**
     * Taps the first page of the banner loop pager and returns the intent that tap started. Which
     * page that is depends on the chosen city.
     */
    private static Intent tapBanner(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.cbLoopViewPager)).getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Taps the title text 成都, the city main starts in here, and follows to ChooseCityActivity. The
     * focus change is delivered by hand and followed by 2 s of idling, so the city grids are
     * filled before callers read them.
     */
    private static ChooseCityActivity openCities(MainActivity main) throws Exception {
        AppDriver.tap(main, "成都");
        ChooseCityActivity choose = AppDriver.follow(main, ChooseCityActivity.class);
        choose.onWindowFocusChanged(true);
        AppDriver.idle(2000);
        return choose;
    }

    @Test
    public void homeBannerAndEffectPictureOpenTheirPages() throws Exception {
        MainActivity main = AppDriver.startMain();
        Intent page = tapBanner(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.shop.example/category-diban/", page.getStringExtra("urlKey"));

        // The first effect picture opens ModelDetailActivity with from set to xgt and suit_id set
        // to 601, not a web page.
        main.findViewById(R.id.f_xgt_img_one).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(ModelDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("xgt", room.getStringExtra("from"));
        assertEquals("601", room.getStringExtra("suit_id"));
    }

    /** The entry grid, both floors and the effect pictures' 更多 open their pages or screens. */
    @Test
    public void entriesFloorsAndMoreOpenTheirPages() throws Exception {
        MainActivity main = AppDriver.startMain();
        // Each grid cell is found by its label. The click goes to the image in the same cell,
        // which is the label's parent.
        View sofas = (View) AppDriver.findText(main.findViewById(R.id.f_zrk_gridview), "沙发").getParent();
        sofas.findViewById(R.id.f_zrk_gridview_img).performClick();
        assertEquals("http://m.shop.example/category-shafa/", shadowOf(main).getNextStartedActivity().getStringExtra("urlKey"));
        ListView floors = main.findViewById(R.id.listview_floor);
        // Floor rows are the list's children in order. Slot one of the first floor and slot three
        // of the second each open their own goods page.
        floors.getChildAt(0).findViewById(R.id.f_two_img_one).performClick();
        assertEquals("http://m.shop.example/category-shafa/goods-10104.html",
                shadowOf(main).getNextStartedActivity().getStringExtra("urlKey"));
        floors.getChildAt(1).findViewById(R.id.f_three_img_three).performClick();
        assertEquals("http://m.shop.example/category-chuang/goods-10101.html",
                shadowOf(main).getNextStartedActivity().getStringExtra("urlKey"));
        // 更多 is checked through the ModelListFragment singleton becoming visible, not through a
        // started intent.
        main.findViewById(R.id.f_decoration_activity_linear_more).performClick();
        AppDriver.idle(1000);
        assertTrue(ModelListFragment.getInstance().isVisible());
    }

    @Test
    public void aChosenCityChangesWhatTheHomeTabLoads() throws Exception {
        MainActivity main = AppDriver.startMain();
        ChooseCityActivity choose = openCities(main);
        GridView hot = choose.findViewById(R.id.gv_head_hot_city);
        assertEquals("北京", ((TextView) hot.getChildAt(0).findViewById(R.id.id_grid_item_text)).getText().toString());
        // Picking the first hot city, 北京, finishes the chooser at once.
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        assertTrue(choose.isFinishing());
        // Main gets the chooser's result code and intent as onActivityResult would. After that,
        // the title, the saved cityName preference and the banner target all follow 北京:
        // category-shafa instead of Chengdu's category-diban.
        shadowOf(main).receiveResult(new Intent(main, ChooseCityActivity.class), shadowOf(choose).getResultCode(),
                shadowOf(choose).getResultIntent());
        AppDriver.idle(2000);

        assertEquals("北京", ((TextView) main.findViewById(R.id.tv_title_main_title_location)).getText().toString());
        assertEquals("北京", PreferenceUtils.getStringData(main, "cityName", null));
        assertEquals("http://m.shop.example/category-shafa/", tapBanner(main).getStringExtra("urlKey"));
    }

    @Test
    public void aStoresCallIsRecorded() throws Exception {
        MainActivity main = AppDriver.startMain();
        View entry = (View) AppDriver.findText(main.findViewById(R.id.f_zrk_gridview), "体验馆").getParent();
        entry.findViewById(R.id.f_zrk_gridview_img).performClick();
        ChooseExpriActivity choose = AppDriver.follow(main, ChooseExpriActivity.class);
        // the server lists 成都高新 first; the nearer 成都锦江 (4.4 km from the fix) comes first
        String rows = AppDriver.texts(choose.findViewById(R.id.lv_expr));
        assertTrue(rows, rows.indexOf("成都锦江体验馆") < rows.indexOf("成都高新体验馆"));
        ListView stores = choose.findViewById(R.id.lv_expr);
        // Row 0 is therefore 成都锦江, whose map page shows its phone number.
        stores.performItemClick(stores.getChildAt(0), 0, 0);
        MarkerActivity marker = AppDriver.follow(choose, MarkerActivity.class);
        assertEquals("电话:028-86550105", ((TextView) marker.findViewById(R.id.phone)).getText().toString());

        // Chat is disconnected before calling. The call must still reach the dialer as a tel:
        // intent and be stored once, under chatUser's username, with the store's name.
        ChatManager.getInstance().disconnect();
        marker.findViewById(R.id.ll_right).performClick();
        AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打").performClick();
        assertEquals("tel:028-86550105", shadowOf(marker).getNextStartedActivity().getDataString());
        List<CallPhoneInfo> calls = LocalDatabase.getInstance().getCallPhoneInfos(UILApplication.chatUser.getUsername());
        assertEquals(1, calls.size());
        assertEquals("028-86550105", calls.get(0).getCallPhone());
        assertEquals("成都锦江体验馆", calls.get(0).getCallNickName());
    }

    /** On a phone set to German (comma decimals) the stores still open, nearest first, with their distances. */
    @Test
    public void aCommaDecimalPhoneListsTheStoresWithTheirDistances() throws Exception {
        MainActivity main = AppDriver.startMain();
        // The previous default is saved and restored in finally, so a failing assertion cannot
        // leave later tests in German.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            View entry = (View) AppDriver.findText(main.findViewById(R.id.f_zrk_gridview), "体验馆").getParent();
            entry.findViewById(R.id.f_zrk_gridview_img).performClick();
            ChooseExpriActivity choose = AppDriver.follow(main, ChooseExpriActivity.class);
            String rows = AppDriver.texts(choose.findViewById(R.id.lv_expr));
            // The distance is expected as 4.4km with a dot, even though German formats decimals
            // with a comma.
            assertTrue("stores listed: " + rows, rows.startsWith("成都锦江体验馆") && rows.contains("4.4km") && rows.contains("成都高新体验馆"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Each flash-sale slot opens its own goods, on page 1 (page 2 bound ahead) and on page 2. */
    @Test
    public void eachFlashSaleSlotOpensItsOwnGoods() throws Exception {
        MainActivity main = AppDriver.startMain();
        ViewPager pager = main.findViewById(R.id.f_one_viewpager);
        int[] slots = {R.id.f_one_viewpager_img_one, R.id.f_one_viewpager_img_two, R.id.f_one_viewpager_img_three};
        String[] goods = {"10104", "10107", "10110", "10102"};
        // i/3 picks the page and i%3 the slot. i = 0..2 are page 0, slots one to three; i = 3 is
        // page 1, slot one, goods 10102. The view for page i/3 is taken as pager child i/3.
        for (int i = 0; i < goods.length; i++) {
            pager.setCurrentItem(i / 3, false);
            pager.getChildAt(i / 3).findViewById(slots[i % 3]).performClick();
            String url = shadowOf(main).getNextStartedActivity().getStringExtra("urlKey");
            assertTrue(url, url.endsWith("/goods-" + goods[i] + ".html"));
        }
    }

    /** After a store was opened, another city lists its own stores, and the back arrow takes that city home. */
    @Test
    public void anotherCityAfterAStoreListsItsStoresAndTheArrowTakesItHome() throws Exception {
        MainActivity main = AppDriver.startMain();
        View entry = (View) AppDriver.findText(main.findViewById(R.id.f_zrk_gridview), "体验馆").getParent();
        entry.findViewById(R.id.f_zrk_gridview_img).performClick();
        ChooseExpriActivity stores = AppDriver.follow(main, ChooseExpriActivity.class);
        ListView rows = stores.findViewById(R.id.lv_expr);
        // Opening a store first leaves MarkerActivity on top. The chooser is then started from the
        // store list's own location button.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppDriver.follow(stores, MarkerActivity.class);
        stores.findViewById(R.id.rl_home_title_right_location).performClick();
        ChooseCityActivity choose = AppDriver.follow(stores, ChooseCityActivity.class);
        choose.onWindowFocusChanged(true);
        AppDriver.idle(2000);
        GridView hot = choose.findViewById(R.id.gv_head_hot_city);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        // The result goes to the store list, which must reload Beijing's stores and drop every
        // Chengdu one.
        shadowOf(stores).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        AppDriver.idle(2000);
        String shown = AppDriver.texts(rows);
        assertTrue(shown, shown.contains("北京朝阳体验馆") && shown.contains("北京海淀体验馆") && !shown.contains("成都"));

        // The back arrow finishes the store list with a result which, passed to main, sets the
        // home title to 北京.
        stores.findViewById(R.id.back_layout).performClick();
        shadowOf(main).receiveResult(stores.getIntent(), shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        AppDriver.idle(2000);
        assertEquals("北京", ((TextView) main.findViewById(R.id.tv_title_main_title_location)).getText().toString());
    }

    @Test
    public void effectPictureViewerOpensOnTheGivenPicture() throws Exception {
        Application app = AppDriver.prepare();
        // SortNum is a 1-based string: 2 shows as 2/2 and selects pager item 1.
        Intent intent = new Intent(app, ShowXGTActivity.class).putExtra("suitId", "601").putExtra("SortNum", "2");
        ShowXGTActivity show = Robolectric.buildActivity(ShowXGTActivity.class, intent).setup().get();
        AppDriver.idle(2000);
        assertEquals("2/2", ((TextView) show.findViewById(R.id.viewPager_txtview)).getText().toString());
        assertEquals(1, ((ViewPager) show.findViewById(R.id.xgt_viewpager)).getCurrentItem());

        // The button is checked through the latest broadcast's action and the viewer finishing.
        AppDriver.tap(show, "去样板间看看");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.solnerio.zxshowRoom", sent.get(sent.size() - 1).getAction());
        assertTrue(show.isFinishing());
    }

    @Test
    public void citiesAreFoundByPinyin() throws Exception {
        ChooseCityActivity choose = openCities(AppDriver.startMain());
        // ll_before_search opens the search box. Typing chong shows lv_search_city with the single
        // match 重庆, read through City.getN.
        choose.findViewById(R.id.ll_before_search).performClick();
        ((EditText) choose.findViewById(R.id.search_editor_edit)).setText("chong");
        ListView found = choose.findViewById(R.id.lv_search_city);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("重庆", ((CityListBean.City) found.getAdapter().getItem(0)).getN());
    }

    @Test
    public void countdownShowsHoursMinutesSeconds() {
        FloorOneCountDownTimer timer = new FloorOneCountDownTimer(RuntimeEnvironment.getApplication(), null);
        // 27 h 5 min 7.5 s is 97,507,500 ms. The hours are not wrapped at 24 and the half second
        // is dropped, giving 27:05:07. The " | " separators that texts adds are removed before
        // comparing.
        timer.setTime(((27 * 60 + 5) * 60 + 7) * 1000L + 500);
        assertEquals("27:05:07", AppDriver.texts(timer).replace(" | ", ""));
    }

    /** Load more asks for the next page (18 goods fill page 1 of 20), a refresh starts over at page 1: no row twice. */
    @Test
    public void youMayLikePagesAppendAndRefreshStartsOver() throws Exception {
        MainActivity main = AppDriver.startMain();
        GridView grid = main.findViewById(R.id.gv_guest_you_like);
        assertEquals(18, grid.getAdapter().getCount());
        PullableLayout pull = main.findViewById(R.id.first_fragment_sv_group);
        // PullableLayout keeps its listener in a private field. Reading it by reflection lets the
        // test call onLoadMore and onRefresh without a drag gesture.
        Field listener = PullableLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((PullableLayout.OnRefreshListener) listener.get(pull)).onLoadMore(pull);
        AppDriver.idle(2000);
        // Still 18: page 1 held fewer than 20, so nothing is appended and no row comes twice.
        assertEquals(18, grid.getAdapter().getCount());
        ((PullableLayout.OnRefreshListener) listener.get(pull)).onRefresh(pull);
        AppDriver.idle(2000);
        // A refresh starts again from page 1 and replaces the rows instead of adding 18 more.
        assertEquals(18, grid.getAdapter().getCount());
    }
}
