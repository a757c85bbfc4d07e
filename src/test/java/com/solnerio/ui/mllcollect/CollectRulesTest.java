/*
 * Robolectric tests of MyCollectActivity. They cover grouping favourites by age and price type,
 * the style and category filters, and the checked selection kept in LocalDatabase. favouritesOf
 * builds state through the app: it logs in a new user or stays on the device, adds favourites
 * through CollectManager, and opens the screen with MyCollectTest helpers. bean builds favourites
 * whose add_time lies a given number of milliseconds before now, for direct calls to groupByTime.
 */
package com.solnerio.ui.mllcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;
import com.solnerio.contentprovider.mllcollect.CollectManager;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.utils.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The rules the favourites screen rests on: time groups sorted by price type, the two filters, the kept selection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class CollectRulesTest {

    /** A new user logged in on the app (or the device, for no phone) who favourited these goods through the app's own call. */
    static MyCollectActivity favouritesOf(String phone, String... goodsIds) throws Exception {
        // A null phone starts the app without login, so the favourites belong to the device.
        MainActivity main = phone == null ? AppDriver.startMain() : MyCollectTest.loggedIn(phone);
        for (String id : goodsIds) {
            // Both callbacks are empty; the screen's contents later show whether the adds worked.
            new CollectManager().requestCollect(id, "add", new HttpCallBack() {
                public void onSuccess(ResponseBean response) {
                }

                public void onError(ResponseBean response) {
                }
            });
            // Each add gets 500 ms to finish before the next one.
            AppDriver.idle(500);
        }
        return MyCollectTest.openFavourites(main);
    }

    static PopupWindow popup() {
        // The popup window most recently shown anywhere in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static MyCollectListBean bean(String id, long age, String type) {
        MyCollectListBean bean = new MyCollectListBean();
        bean.goods_id = id;
        // add_time is stored as a string of milliseconds; an age of 0 means now.
        bean.add_time = String.valueOf(DateFormatter.currentTime() - age);
        bean.price_type = new GoodsToCollectListBean.PriceTypeBean();
        bean.price_type.type = type;
        return bean;
    }

    @Test
    public void groupsByAgeThenSortsByPriceTypeAndHeadsEachGroup() {
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // 86,400,000 ms in a day.
        long day = 24 * 3600 * 1000L;
        List<MyCollectListBean> in = Arrays.asList(bean("old", 10 * day, "团购价"), bean("special", 0, "特价"),
                bean("yesterday", DateFormatter.todayElapsed() + 3600 * 1000L, "shop_price"), bean("group", 0, "团购价"));
        List<String> order = new ArrayList<>();
        List<Boolean> heads = new ArrayList<>();
        for (MyCollectListBean b : activity.groupByTime(in)) {
            order.add(b.goods_id);
            heads.add(b.haveHead);
        }
        // The two age-0 goods share a group, with 团购价 before 特价; the other two are each alone in
        // their group.
        assertEquals(Arrays.asList("group", "special", "yesterday", "old"), order);
        // haveHead is true only on the first goods of each group.
        assertEquals(Arrays.asList(true, false, true, true), heads);
    }

    @Test
    public void theDeviceKeepsFavouritesAndIsAskedToLogIn() throws Exception {
        MyCollectActivity collect = favouritesOf(null, "10103");
        assertTrue(MyCollectTest.shown(collect).contains("中式红木大床"));
        // unloginLayout is visible while the favourites belong to the device.
        assertEquals(android.view.View.VISIBLE, collect.unloginLayout.getVisibility());
        collect.findViewById(R.id.collect_login_button).performClick();
        Intent login = shadowOf(collect).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aStyleNarrowsTheCategoriesAndBothFiltersApply() throws Exception {
        MyCollectActivity collect = favouritesOf("13800000002", "10101", "10102", "10104");
        // The style filter is reached through its label, which shows the count 3.
        AppDriver.tap(collect, "全部风格(3)");
        MyCollectTest.pick(popup(), "北欧");
        // 北欧 leaves two of the three goods.
        assertEquals(2, collect.goodsAdapter.getItemCount());
        assertFalse(MyCollectTest.shown(collect).contains("现代简约布艺床"));

        // The category label now counts 2, counted within the chosen style.
        AppDriver.tap(collect, "全部分类(2)");
        // The category popup lists 床 with a count of 1.
        assertTrue(AppDriver.texts(popup().getContentView()), AppDriver.texts(popup().getContentView()).contains("床 | (1)"));
        MyCollectTest.pick(popup(), "床");
        assertEquals(1, collect.goodsAdapter.getItemCount());
        assertTrue(MyCollectTest.shown(collect).contains("北欧实木双人床"));
    }

    @Test
    public void theSelectionIsStoredAndLosesTheDeletedGoods() throws Exception {
        MyCollectActivity collect = favouritesOf("13800000003", "10101", "10102", "10104");
        MyCollectTest.check(collect, "北欧实木双人床");
        MyCollectTest.check(collect, "北欧布艺沙发");
        assertEquals("共2件,", ((TextView) collect.findViewById(R.id.number)).getText().toString());
        // 7898 is the sum of the two checked prices.
        assertEquals("￥7898.0元", ((TextView) collect.findViewById(R.id.total_price)).getText().toString());
        // The checked ids are stored under the device key.
        assertTrue(LocalDatabase.getInstance().getCollects(collect.deviceKey).containsAll(Arrays.asList("10101", "10104")));

        MyCollectTest.options(collect, "北欧布艺沙发");
        // Removes the sofa's favourite through its options popup; 取消 then closes the popup.
        MyCollectTest.click(collect.optionPopup.getContentView(), "取消收藏");
        MyCollectTest.click(collect.optionPopup.getContentView(), "取消");
        // Waits up to 5 s for the list to drop to two goods.
        AppDriver.runUntil(() -> collect.goodsAdapter.getItemCount() == 2, 5000);
        AppDriver.idle(1000);
        assertEquals("共1件,", ((TextView) collect.findViewById(R.id.number)).getText().toString());
        // The deleted sofa leaves the selection: 7898 minus the sofa's 4599 leaves the bed's 3299.
        assertEquals("￥3299.0元", ((TextView) collect.findViewById(R.id.total_price)).getText().toString());
    }
}
