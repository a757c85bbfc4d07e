package com.solnerio.ui.mlldescription;

import android.content.Intent;
import android.view.View;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.ui.WelcomeLocationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPopupWindow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class ProbeTest {
    void step(GooddescriptionActivity d, String name, int id) throws Exception {
        try {
            d.findViewById(id).performClick();
            AppDriver.idle(1500);
            String t = AppDriver.texts(d.getWindow().getDecorView()); System.out.println("PROBE " + name + ": " + t.substring(Math.max(0, t.indexOf("设计师推荐"))) + " TOAST " + ShadowToast.getTextOfLatestToast());
            Intent next = org.robolectric.Shadows.shadowOf(d).getNextStartedActivity();
            System.out.println("PROBE next " + next + " " + (next == null ? "" : next.getExtras()));
        } catch (Throwable e) {
            System.out.println("PROBE " + name + " FAILED " + e);
            e.printStackTrace(System.out);
        }
    }

    @Test
    public void probe() throws Exception {
        Intent intent = new Intent(AppDriver.prepare(), GooddescriptionActivity.class).putExtra("goodsId", "104");
        GooddescriptionActivity d = Robolectric.buildActivity(GooddescriptionActivity.class, intent).setup().get();
        AppDriver.idle(3000);
        step(d, "params", R.id.fragment_type_2);
        step(d, "recommend", R.id.fragment_recommend_rela);
        step(d, "style", R.id.goods_type_color);
        step(d, "collect", R.id.rl_title_right);
        step(d, "share", R.id.goods_share);
        step(d, "call", R.id.ll_left);
        step(d, "chat", R.id.ll_right);
        step(d, "pager", R.id.goods_img_viewpager);
    }
}
