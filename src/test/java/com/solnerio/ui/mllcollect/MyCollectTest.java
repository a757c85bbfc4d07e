/*
 * Drives the app end to end under Robolectric as a signed-in user working through the favourites
 * list. It logs in with a phone captcha, opens the list, filters it by category, cancels
 * favourites, adds one through a scanned goods page, and opens designer recommendations and
 * similar goods. The static helpers find rows and popup entries by their shown text through the
 * app driver, then wait a fixed idle time so the screen settles before the next step. Each
 * deletion is checked against a freshly opened favourites screen rather than the one where it was
 * made.
 */
package com.solnerio.ui.mllcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.ui.mllcollect.seek.SimilarityGoodsFragment;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.views.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J11: favourites from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class MyCollectTest {

    /**
     * Signs in from the me tab and returns the main screen with the user logged in. The captcha
     * issued for the phone shows up as a system property keyed by that phone. The property is
     * cleared first so a value left by an earlier login cannot be read; the test then waits up to
     * five seconds for the new one and types it in. The login counts as done once the login screen
     * is finishing, awaited up to eight seconds.
     */
    static MainActivity loggedIn(String phone) throws Exception {
        MainActivity main = AppDriver.startMain();
        main.findViewById(R.id.type_me_layout).performClick();
        AppDriver.idle(1000);
        main.findViewById(R.id.login_btn).performClick();
        LoginActivity login = AppDriver.follow(main, LoginActivity.class);
        System.clearProperty("storeserver.captcha." + phone);
        ((EditText) login.findViewById(R.id.phon_id)).setText(phone);
        login.findViewById(R.id.btn_getcode).performClick();
        AppDriver.runUntil(() -> System.getProperty("storeserver.captcha." + phone) != null, 5000);
        ((EditText) login.findViewById(R.id.captcha_id)).setText(System.getProperty("storeserver.captcha." + phone));
        login.findViewById(R.id.login_btn_id).performClick();
        AppDriver.runUntil(login::isFinishing, 8000);
        assertTrue(login.isFinishing());
        return main;
    }

    /**
     * Waits up to eight seconds for the adapter to hold at least one goods, then a second more so
     * the rows are laid out before callers read their text.
     */
    static MyCollectActivity openFavourites(MainActivity main) throws Exception {
        main.findViewById(R.id.type_me_layout).performClick();
        AppDriver.idle(500);
        main.findViewById(R.id.my_collect).performClick();
        MyCollectActivity collect = AppDriver.follow(main, MyCollectActivity.class);
        AppDriver.runUntil(() -> collect.goodsAdapter.getItemCount() > 0, 8000);
        AppDriver.idle(1000);
        return collect;
    }

    /**
     * Clicks every row whose text contains the given text, not only the first. Only rows the list
     * view has laid out are searched, since getChildCount counts the shown children. The row index
     * serves as both position and id.
     */
    static void pick(PopupWindow popup, String text) throws Exception {
        ListView list = popup.getContentView().findViewById(R.id.pop_listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.findText(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        AppDriver.idle(500);
    }

    /**
     * When the view showing the text takes no clicks, the nearest clickable ancestor is clicked
     * instead, so a label inside a clickable row clicks the row.
     */
    static void click(View root, String text) throws Exception {
        View view = AppDriver.findText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle(500);
    }

    /** Taps the options button on the row of these goods. */
    static void options(MyCollectActivity collect, String name) throws Exception {
        ViewGroup list = collect.findViewById(R.id.gooods_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching is by substring, so every row whose text contains the name gets its options
            // button clicked.
            if (AppDriver.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).findViewById(R.id.button_id).performClick();
            }
        }
        AppDriver.idle(500);
    }

    /** Ticks the row of these goods. */
    static void check(MyCollectActivity collect, String name) throws Exception {
        ViewGroup list = collect.findViewById(R.id.gooods_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).findViewById(R.id.check_box_id).performClick();
            }
        }
        AppDriver.idle(500);
    }

    /**
     * All text of the goods list's shown rows as one string, used both for the checks and as the
     * failure message.
     */
    static String shown(MyCollectActivity collect) {
        return AppDriver.texts(collect.findViewById(R.id.gooods_list));
    }

    @Test
    public void userFiltersDeletesAndGetsRecommendations() throws Exception {
        MainActivity main = loggedIn("13800000001");
        MyCollectActivity collect = openFavourites(main);
        assertTrue(shown(collect), shown(collect).contains("北欧布艺沙发"));
        assertTrue(shown(collect).contains("北欧实木餐桌"));
        assertTrue(shown(collect).contains("最近一周收藏"));

        // Choosing the sofa category from the category popup must leave only the sofa in the list.
        AppDriver.tap(collect, "全部分类(2)");
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "沙发");
        assertTrue(shown(collect).contains("北欧布艺沙发"));
        assertFalse(shown(collect), shown(collect).contains("北欧实木餐桌"));

        // Cancels the favourite and then dismisses the popup. The screen is closed and reopened so
        // its list is loaded again, and the cancelled goods must be gone from it.
        options(collect, "北欧布艺沙发");
        click(collect.optionPopup.getContentView(), "取消收藏");
        click(collect.optionPopup.getContentView(), "取消");
        AppDriver.idle(2000);
        collect.finish();
        MyCollectActivity again = openFavourites(main);
        assertFalse(shown(again), shown(again).contains("北欧布艺沙发"));
        assertTrue(shown(again).contains("北欧实木餐桌"));

        // The info button starts the scanner. Its result, a goods page address under the result
        // extra, makes the screen open that page. Backing out of the page and returning OK must
        // reload the list until it holds two goods, the scanned one included.
        again.findViewById(R.id.btn_info).performClick();
        Intent scan = shadowOf(again).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(again).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://m.homestore.example/category-chuang/goods-10101.html"));
        Intent page = shadowOf(again).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        AppDriver.idle(2000);
        web.onBackPressed();
        shadowOf(again).receiveResult(page, Activity.RESULT_OK, null);
        AppDriver.runUntil(() -> again.goodsAdapter.getItemCount() == 2, 5000);
        assertTrue(shown(again), shown(again).contains("北欧实木双人床"));
        assertTrue(shown(again).contains("北欧实木餐桌"));

        options(again, "北欧实木餐桌");
        click(again.optionPopup.getContentView(), "设计师推荐");
        // The recommendation screen is built from the intent the favourites screen started, so it
        // gets that intent's extras.
        ActivityController<ArchitectRecommendActivity> screen =
                Robolectric.buildActivity(ArchitectRecommendActivity.class, shadowOf(again).getNextStartedActivity()).setup();
        AppDriver.idle(2000);
        // turned while it lists the matching goods: the list it had is asked for again
        screen.recreate();
        ArchitectRecommendActivity recommend = screen.get();
        AppDriver.idle(3000);
        eachListShows(recommend, "北欧实木双人床");
        AppDriver.tap(recommend, "[北岸]北欧  北欧实木双人床");
        assertEquals(WebActivity.class.getName(), shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
        AppDriver.tap(recommend, "找相似");
        AppDriver.idle(3000);
        AppDriver.tap(recommend, "[北岸]北欧  北欧吸顶灯");
        assertEquals(WebActivity.class.getName(), shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
        // turned again while it lists similar goods: the same list comes back
        String similar = similarShown(recommend);
        screen.recreate();
        AppDriver.idle(3000);
        assertEquals(similar, similarShown(screen.get()));

        // Back while the options show closes them; the favourite cancelled there is deleted
        options(again, "北欧实木双人床");
        PopupWindow popup = again.optionPopup;
        click(popup.getContentView(), "取消收藏");
        // Only a key-down is dispatched. The asserts below require it to close the options popup
        // while the screen keeps running.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(2000);
        assertFalse(popup.isShowing());
        assertFalse(again.isFinishing());
        again.finish();
        MyCollectActivity last = openFavourites(main);
        assertFalse(shown(last), shown(last).contains("北欧实木双人床"));
    }

    /**
     * Returns the texts of the last similar-goods fragment the manager holds, or null when it
     * holds none; other fragments are passed over.
     */
    static String similarShown(ArchitectRecommendActivity recommend) {
        String shown = null;
        for (Fragment list : recommend.getSupportFragmentManager().getFragments()) {
            shown = list instanceof SimilarityGoodsFragment ? AppDriver.texts(list.getView()) : shown;
        }
        return shown;
    }

    /** Each goods list on the screen, the one it restored too, shows these goods. */
    static void eachListShows(ArchitectRecommendActivity recommend, String name) {
        for (Fragment list : recommend.getSupportFragmentManager().getFragments()) {
            assertTrue(list.toString(), AppDriver.texts(list.getView()).contains(name));
        }
    }
}
