/*
 * End-to-end Robolectric tests of the category tab, search, sorting and filtering the goods list,
 * and QR scanning, driven through AppDriver the way a user taps. Static helpers open the category
 * tab, follow a tap into the activity it starts, read each shown goods cell as joined text, pick
 * list rows and apply a filter; CategoryRulesTest reuses shownPrices and pickRow. Each step
 * depends on order: the started activity is fetched with AppDriver.follow right after the tap that
 * starts it, and results of for-result screens are handed back with receiveResult before idling.
 * Assertions rest on the fixed goods the app shows in tests, such as three sofas.
 */
package com.solnerio.ui.mllcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.WebActivity;
import com.solnerio.views.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J6, J7, J8, J12, J23: the category tab, search, the goods list with sort and filter, the QR scan. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class CategoryJobsTest {

    /**
     * Starts MainActivity, taps the category tab and idles 2 s so its sub-categories are shown
     * before the caller reads them.
     */
    static MainActivity categoryTab() throws Exception {
        MainActivity main = AppDriver.startMain();
        main.findViewById(R.id.type_category_layout).performClick();
        AppDriver.idle(2000);
        return main;
    }

    /** Taps the picture of the sub-category with this name and opens the list it asks for. */
    static GoodsListActivity openSubCategory(MainActivity main, String name) throws Exception {
        // The name's text view sits inside the cell, so its parent is the cell that holds the
        // picture to tap.
        View cell = (View) AppDriver.findText(main.getWindow().getDecorView(), name).getParent();
        cell.findViewById(R.id.category_img).performClick();
        // Returns the GoodsListActivity the click started.
        return AppDriver.follow(main, GoodsListActivity.class);
    }

    /** The texts of each goods cell shown in the list. */
    static List<String> shownGoods(GoodsListActivity list) {
        // Only attached children are read, so goods not laid out in the grid are not counted.
        ViewGroup grid = list.findViewById(R.id.pull_refresh_grid);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // AppDriver.texts joins a view's texts with " | ", as the assertion on 家具 | 建材 | …
            // shows.
            cells.add(AppDriver.texts(grid.getChildAt(i)));
        }
        return cells;
    }

    static List<Integer> shownPrices(GoodsListActivity list) {
        List<Integer> prices = new ArrayList<>();
        for (String cell : shownGoods(list)) {
            // Keeps only the number after the "¥ | " separator, which must be followed by a space.
            // A cell reading "… ¥ | 4599 …" gives 4599. If a cell does not match, replaceAll
            // returns the whole text, so Integer.valueOf throws and the test fails.
            prices.add(Integer.valueOf(cell.replaceAll(".*¥ \\| (\\d+) .*", "$1")));
        }
        return prices;
    }

    static void pickRow(Activity activity, int listId, String text) throws Exception {
        ListView rows = activity.findViewById(listId);
        // Only attached rows are searched, so a row off screen is not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains(text)) {
                // The position passed is the adapter position: the first visible position plus the
                // child index.
                rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
                AppDriver.idle(500);
                return;
            }
        }
        // The message lists the texts of every shown row, to show what was there instead.
        throw new AssertionError("no row shows " + text + ": " + AppDriver.texts(rows));
    }

    static GoodsListActivity search(Activity from, String word) throws Exception {
        // Works from any screen that has the ll_search bar, which is how searches are chained from
        // a result list.
        from.findViewById(R.id.ll_search).performClick();
        SearchActivity search = AppDriver.follow(from, SearchActivity.class);
        EditText input = search.findViewById(R.id.input_edit);
        input.setText(word);
        // Lets the work set off by the typed word settle before the search key is sent.
        AppDriver.idle(1000);
        // Simulates the keyboard's search key, which opens the goods list for the word.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return AppDriver.follow(search, GoodsListActivity.class);
    }

    @Test
    public void categoryTabListsSubCategoriesAndOpensTheirGoods() throws Exception {
        MainActivity main = categoryTab();
        String shown = AppDriver.texts(main.getWindow().getDecorView());
        // The top categories, followed by the sub-categories of the one selected at start.
        assertTrue(shown, shown.contains("家具 | 建材 | 装饰 | 床 | 沙发 | 餐桌"));
        // Selecting 建材 replaces the sub-categories shown, and 地板 appears.
        AppDriver.tap(main, "建材");
        AppDriver.idle(1000);
        assertNotNull(AppDriver.findText(main.getWindow().getDecorView(), "地板"));
        GoodsListActivity list = openSubCategory(main, "地板");
        // The sub-category's value reaches the list as the categoryValue extra.
        assertEquals("/category-diban", list.getIntent().getStringExtra("categoryValue"));
        assertEquals(1, shownGoods(list).size());
        assertTrue(shownGoods(list).get(0).contains("橡木复合地板"));
    }

    /** A list longer than a page (8 goods) loads its second page on pulling up. */
    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        GoodsListActivity lamps = search(categoryTab(), "灯");
        RecyclerView grid = lamps.findViewById(R.id.pull_refresh_grid);
        // The first page holds 8 goods.
        assertEquals(8, grid.getAdapter().getItemCount());
        PullableLayout pull = lamps.findViewById(R.id.pull_refresh_layout);
        // The layout's listener field is private, so it is read by reflection and its onLoadMore
        // is called directly rather than simulating a drag.
        Field listener = PullableLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((PullableLayout.OnRefreshListener) listener.get(pull)).onLoadMore(pull);
        AppDriver.idle(2000);
        // One more goods arrives on the second page, bringing the total to 9.
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void searchingTwoWordsShowsTheirOwnGoods() throws Exception {
        MainActivity main = categoryTab();
        GoodsListActivity sofas = search(main, "沙发");
        List<String> first = shownGoods(sofas);
        assertEquals(3, first.size());
        for (String cell : first) {
            assertTrue(cell, cell.contains("沙发"));
        }
        // The second search starts from the sofa list and opens a new list, which must not keep
        // the first word's goods.
        GoodsListActivity beds = search(sofas, "床");
        List<String> second = shownGoods(beds);
        assertEquals(3, second.size());
        for (String cell : second) {
            assertTrue(cell, cell.contains("床") && !cell.contains("沙发"));
        }
    }

    @Test
    public void goodsListSortsByPriceFiltersAndOpensAGoods() throws Exception {
        GoodsListActivity list = openSubCategory(categoryTab(), "沙发");
        // The first tap on the price tab sorts ascending and the second sorts descending.
        list.findViewById(R.id.price_table_id).performClick();
        AppDriver.idle(1500);
        assertEquals("[4599, 6999, 7599]", shownPrices(list).toString());
        list.findViewById(R.id.price_table_id).performClick();
        AppDriver.idle(1500);
        assertEquals("[7599, 6999, 4599]", shownPrices(list).toString());

        list.findViewById(R.id.filtrate_table_id).performClick();
        ScreeningActivity screening = AppDriver.follow(list, ScreeningActivity.class);
        // Opens the values of 风格 on a second screen, whose result goes back to the filter screen.
        pickRow(screening, R.id.filtrate_list_id, "风格");
        ScreeningParticularActivity values = AppDriver.follow(screening, ScreeningParticularActivity.class);
        pickRow(values, R.id.filtrate_list_id, "北欧");
        // Robolectric does not pass results between activities on its own, so the values screen's
        // result intent is handed to the filter screen's pending request.
        shadowOf(screening).receiveResult(shadowOf(screening).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(values).getResultIntent());
        AppDriver.idle(500);
        // Confirming applies the filter to the list behind it.
        AppDriver.tap(screening, "确定");
        AppDriver.idle(1500);
        List<String> left = shownGoods(list);
        assertEquals(left.toString(), 1, left.size());
        assertTrue(left.get(0).contains("北欧布艺沙发"));

        // The first attached cell, which is the only one left after the filter.
        View cell = ((ViewGroup) list.findViewById(R.id.pull_refresh_grid)).getChildAt(0);
        cell.findViewById(R.id.customer_list_item_linear).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The goods id of 北欧布艺沙发 is carried to the web page.
        assertEquals("10104", page.getStringExtra("goodsId"));
    }

    /** Picks a value of a property on the filter screen, as a user taps it on the value list. */
    static void pickFilter(ScreeningActivity screening, String property, String value) throws Exception {
        pickRow(screening, R.id.filtrate_list_id, property);
        ScreeningParticularActivity values = AppDriver.follow(screening, ScreeningParticularActivity.class);
        pickRow(values, R.id.filtrate_list_id, value);
        // The same hand-off of the values screen's result as in the sorting test.
        shadowOf(screening).receiveResult(shadowOf(screening).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(values).getResultIntent());
        AppDriver.idle(500);
    }

    /** A filter picked and then cleared on the same screen leaves the list unfiltered, also after a sort. */
    @Test
    public void clearingAPickedFilterShowsAllGoodsAgain() throws Exception {
        GoodsListActivity list = openSubCategory(categoryTab(), "沙发");
        list.findViewById(R.id.filtrate_table_id).performClick();
        ScreeningActivity screening = AppDriver.follow(list, ScreeningActivity.class);
        pickFilter(screening, "风格", "北欧");
        AppDriver.tap(screening, "确定");
        AppDriver.idle(1500);
        // Sorting after filtering keeps the filter, so a single price remains.
        list.findViewById(R.id.price_table_id).performClick();
        AppDriver.idle(1500);
        assertEquals("[4599]", shownPrices(list).toString());

        list.findViewById(R.id.filtrate_table_id).performClick();
        screening = AppDriver.follow(list, ScreeningActivity.class);
        // The filter is picked again on a new filter screen and then cleared before confirming.
        pickFilter(screening, "风格", "北欧");
        screening.findViewById(R.id.clear_id).performClick();
        AppDriver.tap(screening, "确定");
        AppDriver.idle(1500);
        // All three sofas return, still in ascending order, so the earlier price sort survives the
        // cleared filter.
        assertEquals("[4599, 6999, 7599]", shownPrices(list).toString());
    }

    /** A guest who scans a chat service's phone on the goods list and logs in comes back to the list. */
    @Test
    public void aGuestScanningAPhoneOnTheGoodsListLogsInAndStaysOnTheList() throws Exception {
        GoodsListActivity list = openSubCategory(categoryTab(), "沙发");
        // The title's right button starts the scanner for a result.
        list.findViewById(R.id.rl_title_right).performClick();
        // A phone number comes back as a guest's scan result.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "13600000002"));
        AppDriver.idle(500);
        // For a guest, the phone scan starts LoginActivity for a result.
        Intent login = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login ends with result code 200; after it the list must stay open and still show its
        // three sofas.
        shadowOf(list).receiveResult(login, 200, new Intent());
        AppDriver.idle(500);
        assertFalse(list.isFinishing());
        assertEquals(3, shownGoods(list).size());
    }

    @Test
    public void scannedGoodsLinkOpensTheGoodsAndAPhoneAsksAGuestToLogIn() throws Exception {
        MainActivity main = categoryTab();
        main.findViewById(R.id.iv_info).performClick();
        // iv_info starts CaptureActivity for a result.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A goods link; the asserted goodsId matches the number in its goods-10105.html part.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://m.homestore.example/category-shafa/goods-10105.html"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10105", page.getStringExtra("goodsId"));
        // needCollect is set to "1" for this link.
        assertEquals("1", page.getStringExtra("needCollect"));

        main.findViewById(R.id.iv_info).performClick();
        // A phone number as the second scan result leads the guest to LoginActivity.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "13600000002"));
        AppDriver.idle(500);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void noDataPageStartedByTheHostShowsTheEmptyViewAndSearches() throws Exception {
        // Prepared without the main screen, since this page is started directly with its keyWord
        // extra.
        AppDriver.prepare();
        GoodsNoDataListActivity page = Robolectric.buildActivity(GoodsNoDataListActivity.class,
                new Intent().putExtra("keyWord", "衣柜")).setup().get();
        // The keyword shows as the search field's hint.
        assertEquals("衣柜", ((TextView) page.findViewById(R.id.hot_words)).getHint().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rela_null_goods).getVisibility());
        page.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Leaving for the search screen also finishes this page.
        assertTrue(page.isFinishing());
        // The page still shows text after finishing.
        assertFalse(AppDriver.texts(page.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void aScanFromTheNoDataPageOpensTheGoods() throws Exception {
        AppDriver.prepare();
        GoodsNoDataListActivity page = Robolectric.buildActivity(GoodsNoDataListActivity.class,
                new Intent().putExtra("keyWord", "衣柜")).setup().get();
        page.findViewById(R.id.iv_info).performClick();
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The same goods link as on the main screen opens the goods here too.
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://m.homestore.example/category-shafa/goods-10105.html"));
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("10105", goods.getStringExtra("goodsId"));
    }
}
