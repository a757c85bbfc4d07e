/*
 * Robolectric tests of the rules under the category flows. They cover how SearchActivity keeps and
 * clears its history in LocalDatabase, how the sales, price and composite tabs order a
 * GoodsListActivity, and how ShareScanHandler reads a scanned string as a goods link or a phone
 * number. Orders are compared on the first four prices read with CategoryJobsTest.shownPrices.
 * Each test calls AppDriver.prepare and then builds its activity directly.
 */
package com.solnerio.ui.mllcategory;

import static com.solnerio.ui.mllcategory.CategoryJobsTest.shownPrices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.utils.ShareScanHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules under the category jobs: search history, the sort tabs, the scan result's parsing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class CategoryRulesTest {

    @Test
    public void searchHistoryShowsTheNewestFirstOnceAndClears() throws Exception {
        AppDriver.prepare();
        LocalDatabase db = LocalDatabase.getInstance();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView label = search.findViewById(R.id.textView1);
        // An empty history shows this label.
        assertEquals("暂无搜索记录", label.getText().toString());
        // a split word picked is kept, and the history shows again under its label
        EditText input = search.findViewById(R.id.input_edit);
        input.setText("北欧风格的沙发");
        AppDriver.idle(1000);
        // Picking a split word from chaifen_list keeps it as a search key.
        CategoryJobsTest.pickRow(search, R.id.chaifen_list, "沙发");
        for (String key : new String[]{"床", "沙发"}) {
            // The 10 ms sleep gives each saved key a later time than the one before, so 沙发 is the
            // newest.
            Thread.sleep(10);
            SearchKeyBean bean = new SearchKeyBean();
            bean.key = key;
            bean.time = System.currentTimeMillis();
            // 沙发 is now stored twice, once from the pick and once here, yet the history below must
            // show it once.
            db.saveSearchKey(bean);
        }
        // Emptying the input brings the history view back.
        input.setText("");
        AppDriver.idle(200);
        assertEquals("历史搜索", label.getText().toString());
        // Newest first, and each key appears once.
        assertEquals("沙发 | 床 | ", AppDriver.texts(search.findViewById(R.id.old_list)));
        search.findViewById(R.id.del_old_data).performClick();
        AppDriver.idle(200);
        // The clear button empties the stored keys, not just the shown list.
        assertTrue(db.getSearchKeys().isEmpty());
        assertEquals("暂无搜索记录", label.getText().toString());
        assertEquals("", AppDriver.texts(search.findViewById(R.id.old_list)));
    }

    @Test
    public void sortTabsToggleThePriceOrderAndTheCompositeMenuResetsIt() throws Exception {
        AppDriver.prepare();
        // Built with no extras, so the default list is shown.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        AppDriver.idle(2000);
        // The default order before any sort tab is touched.
        assertEquals("[3299, 2199, 8999, 4599]", shownPrices(list).subList(0, 4).toString());
        ImageView arrow = list.findViewById(R.id.price_img);
        list.findViewById(R.id.sales_volume_table_id).performClick();
        AppDriver.idle(1500);
        // The order set by the sales-volume tab.
        assertEquals("[169, 4599, 2199, 399]", shownPrices(list).subList(0, 4).toString());
        list.findViewById(R.id.price_table_id).performClick();
        AppDriver.idle(1500);
        // One tap on the price tab sorts ascending and shows the public_pricesort_high arrow.
        assertEquals("[169, 259, 329, 399]", shownPrices(list).subList(0, 4).toString());
        assertEquals(R.drawable.public_pricesort_high, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        list.findViewById(R.id.price_table_id).performClick();
        AppDriver.idle(1500);
        // A second tap sorts descending and shows the public_pricesort_low arrow.
        assertEquals("[8999, 7599, 6999, 4599]", shownPrices(list).subList(0, 4).toString());
        assertEquals(R.drawable.public_pricesort_low, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        list.findViewById(R.id.composite_table_id).performClick();
        // The composite tab opens a popup, whose rows are read from the latest popup window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = menu.getContentView().findViewById(R.id.pop_listView);
        // Row 1 selects 新品, which retitles the tab, reorders the goods and resets the price arrow
        // to public_prizearrow.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        AppDriver.idle(1500);
        assertEquals("新品", ((TextView) list.findViewById(R.id.composite_text_id)).getText().toString());
        assertEquals("[399, 4599, 1899, 2199]", shownPrices(list).subList(0, 4).toString());
        assertEquals(R.drawable.public_prizearrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        list.findViewById(R.id.composite_table_id).performClick();
        // The rows view from before is reused after reopening; row 0 brings back the default
        // order.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppDriver.idle(1500);
        assertEquals("[3299, 2199, 8999, 4599]", shownPrices(list).subList(0, 4).toString());
    }

    @Test
    public void scanResultsAreReadAsGoodsLinksOrPhoneNumbers() throws Exception {
        AppDriver.prepare();
        Activity host = Robolectric.buildActivity(GoodsNoDataListActivity.class).setup().get();
        // The fragment carries a percent-encoded param, and befavor=1 in the query leads to
        // needCollect "1".
        new ShareScanHandler(host).handleScanResult("http://m.homestore.example/page/downapp/?befavor=1#param="
                + "%7B%22p%22%3A%7B%22goods_id%22%3A10107%7D%7D");
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10107", page.getStringExtra("goodsId"));
        assertEquals("1", page.getStringExtra("needCollect"));
        // The same link shape, with an unencoded param and no befavor, leaves needCollect unset.
        new ShareScanHandler(host).handleScanResult("http://m.homestore.example/page/downapp/#param={p:{goods_id:10108}}");
        assertNull(shadowOf(host).getNextStartedActivity().getStringExtra("needCollect"));

        SecurityCodeBean me = new SecurityCodeBean();
        me.mobile_phone = "13912345678";
        // Stores a logged-in user with this phone, so scanning the same number is refused with a
        // toast.
        LocalDatabase.getInstance().insertUser(me);
        new ShareScanHandler(host).handleScanResult("13912345678");
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        // A different number shows a dialog naming it instead of starting an activity.
        new ShareScanHandler(host).handleScanResult("13000000000");
        AppDriver.idle(200);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("13000000000"));
        // Passes only when no activity was started.
        assertFalse(shadowOf(host).getNextStartedActivity() != null);
    }
}
