/*
 * Calls MyCollectActivity's click handler directly with a hand-built favourite and a bare View
 * carrying the share_wx id, then checks the newest entry in UMSocialService.shares.
 */
package com.solnerio.ui.mllcollect;

import static org.junit.Assert.assertArrayEquals;

import android.view.View;

import com.solnerio.R;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.umeng.socialize.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectShareTest {
    /** J11: sharing a favourite to WeChat hands over its full link, with the small picture when there is no large one. */
    @Test
    public void shareToWeixinFallsBackToSmallPicture() {
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        MyCollectListBean item = new MyCollectListBean();
        item.goods_name = "布艺沙发";
        item.goods_link = "/goods-12.html";
        item.goods_thumb = "http://image.shop.example/s/12.jpg";
        item.goods_thumb_576_382 = "";
        // Set straight on the field, so no list row has to be tapped. The large picture field is
        // left empty, so the expected share carries goods_thumb.
        activity.selectedItem = item;
        View button = new View(activity);
        button.setId(R.id.share_wx);

        activity.onClick(button);

        assertArrayEquals(new String[] {UMSocialService.WEIXIN, "优选生活商城", "布艺沙发",
                "http://www.shop.example/goods-12.html", "http://image.shop.example/s/12.jpg"},
                UMSocialService.shares.get(UMSocialService.shares.size() - 1));
    }
}
