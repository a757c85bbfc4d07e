package com.solnerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.solnerio.AppDriver;
import com.solnerio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J9/J24: goods pages and other store pages in the web screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class WebPageTest {

    @Test
    public void goodsTapOpensItsPage() throws Exception {
        MainActivity main = AppDriver.startMain();
        AppDriver.runUntil(() -> AppDriver.findText(main.getWindow().getDecorView(), "猜你喜欢") != null, 8000);
        GridView grid = main.findViewById(R.id.gv_guest_you_like);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        WebActivity web = AppDriver.follow(main, WebActivity.class);
        String id = web.goodsId;
        assertNotNull(id);
        assertEquals("http://m.shop.example/category-chuang/goods-" + id + ".html", shadowOf(web.webView).getLastLoadedUrl());
    }
}
