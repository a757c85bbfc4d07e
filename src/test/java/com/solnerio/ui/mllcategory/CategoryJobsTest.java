package com.solnerio.ui.mllcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WelcomeLocationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J6, J7, J8, J12, J23: the category tab, search, the goods list and the QR scan. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class CategoryJobsTest {

    @Test
    public void explore() throws Exception {
        MainActivity main = AppDriver.startMain();
        main.findViewById(R.id.type_category_layout).performClick();
        AppDriver.idle(3000);
        System.out.println("== cat: " + AppDriver.texts(main.getWindow().getDecorView()));
        AppDriver.tap(main, "沙发");
        GoodsListActivity list = AppDriver.follow(main, GoodsListActivity.class);
        System.out.println("== list: " + AppDriver.texts(list.getWindow().getDecorView()));
        list.findViewById(R.id.price_table_id).performClick();
        AppDriver.idle(2000);
        System.out.println("== price: " + AppDriver.texts(list.getWindow().getDecorView()));
        list.findViewById(R.id.price_table_id).performClick();
        AppDriver.idle(2000);
        System.out.println("== price2: " + AppDriver.texts(list.getWindow().getDecorView()));
        list.findViewById(R.id.filtrate_table_id).performClick();
        ScreeningActivity screen = AppDriver.follow(list, ScreeningActivity.class);
        System.out.println("== screen: " + AppDriver.texts(screen.getWindow().getDecorView()));
    }
}
