package com.solnerio.ui.mllhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.ui.ybjroom.MarkerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J3/J4/J5/J22: the home tab, choosing a city, finding a store, the effect pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class HomeTest {

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void home() throws Exception {
        MainActivity main = AppDriver.startMain();
        ViewGroup banner = main.findViewById(R.id.cbLoopViewPager);
        System.out.println("== banner children: " + banner.getChildCount() + " w=" + banner.getWidth() + " h=" + banner.getHeight() + " count=" + ((android.support.v4.view.ViewPager) banner).getAdapter().getCount() + " shown=" + banner.isShown());
        banner.getChildAt(0).performClick();
        System.out.println("== banner started: " + shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.f_xgt_img_one).performClick();
        Intent n = shadowOf(main).getNextStartedActivity();
        System.out.println("== xgt started: " + n + " " + (n == null ? "" : n.getExtras()));
    }

    @Test
    public void city() throws Exception {
        MainActivity main = AppDriver.startMain();
        AppDriver.tap(main, "成都");
        ChooseCityActivity choose = AppDriver.follow(main, ChooseCityActivity.class);
        System.out.println("== choose: " + AppDriver.texts(root(choose)));
        choose.onWindowFocusChanged(true);
        AppDriver.idle(2000);
        System.out.println("== choose: " + AppDriver.texts(root(choose)));
        AppDriver.tap(choose, "北京");
        System.out.println("== finishing " + choose.isFinishing() + " " + shadowOf(choose).getResultIntent());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        AppDriver.idle(2000);
        System.out.println("== home: " + AppDriver.texts(root(main)));
        ViewGroup banner = main.findViewById(R.id.cbLoopViewPager);
        banner.getChildAt(0).performClick();
        System.out.println("== banner started: " + shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void store() throws Exception {
        MainActivity main = AppDriver.startMain();
        SecurityCodeBean user = new SecurityCodeBean();
        user.user_id = "5001";
        user.mobile_phone = "13800000001";
        LocalDatabase.getInstance().insertUser(user);
        View grid = main.findViewById(R.id.f_zrk_gridview);
        ((View) AppDriver.findText(grid, "体验馆").getParent()).findViewById(R.id.f_zrk_gridview_img).performClick();
        ChooseExpriActivity choose = AppDriver.follow(main, ChooseExpriActivity.class);
        System.out.println("== choose: " + AppDriver.texts(root(choose)));
        android.widget.ListView list = choose.findViewById(R.id.lv_expr);
        list.performItemClick(list.getChildAt(0), 0, 0);
        MarkerActivity marker = AppDriver.follow(choose, MarkerActivity.class);
        System.out.println("== marker: " + AppDriver.texts(root(marker)));
        marker.findViewById(R.id.ll_right).performClick();
        AppDriver.tap(marker, "拨打");
        System.out.println("== calls: " + LocalDatabase.getInstance().getCallPhoneInfos("13800000001"));
        System.out.println("== dial: " + shadowOf(marker).getNextStartedActivity());
    }

    @Test
    public void xgt() throws Exception {
        AppDriver.prepare();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShowXGTActivity.class)
                .putExtra("suitId", "601").putExtra("SortNum", "2");
        ShowXGTActivity show = Robolectric.buildActivity(ShowXGTActivity.class, intent).setup().get();
        AppDriver.idle(3000);
        System.out.println("== xgt: " + AppDriver.texts(root(show)));
    }
}
