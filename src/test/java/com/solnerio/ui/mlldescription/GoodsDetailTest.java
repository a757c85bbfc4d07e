/*
 * Robolectric tests that open the native goods detail screen for given goods ids and check what it
 * shows and where its buttons lead. They cover the title, price and promotion text, the comments
 * screen, favouriting, WeChat sharing, the big-image viewer, the chat link and the spec sidebar.
 * Detail screens are built through open, which waits for their data before any assertion. Results
 * are read from view text, from UMSocialService.shares and from started intents. Favourites are
 * read straight from the shop server's app_igcollect endpoint.
 */
package com.solnerio.ui.mlldescription;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.WebPageTest;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;
import com.umeng.socialize.UMSocialService;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** J10: the native goods detail, started by the host with a goods id, and its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class GoodsDetailTest {

    /**
     * Builds the detail activity with goodsId as an intent extra, using the application
     * AppDriver.prepare returns. The 3000 ms idle lets the detail load finish before callers read
     * views.
     */
    private static GooddescriptionActivity open(String goodsId) throws Exception {
        Intent intent = new Intent(AppDriver.prepare(), GooddescriptionActivity.class).putExtra("goodsId", goodsId);
        GooddescriptionActivity detail = Robolectric.buildActivity(GooddescriptionActivity.class, intent).setup().get();
        AppDriver.idle(3000);
        return detail;
    }

    /**
     * Casts without checking, so id must name a TextView in the detail layout.
     */
    private static String text(GooddescriptionActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsEachGoodsWithItsComments() throws Exception {
        GooddescriptionActivity sofa = open("10104");
        String shown = AppDriver.texts(sofa.getWindow().getDecorView());
        assertEquals("[北岸] 北欧 北欧布艺沙发", text(sofa, R.id.goods_name));
        assertEquals("￥4599", text(sofa, R.id.goods_price_small));
        // Texts come joined with " | ", which is why the sold count is matched with a trailing
        // separator. The whole text serves as the failure message.
        assertTrue(shown, shown.contains("已售310 | ") && shown.contains("秒杀 | 秒杀优惠进行中") && shown.contains("共12个评价"));
        GooddescriptionActivity bed = open("10101");
        shown = AppDriver.texts(bed.getWindow().getDecorView());
        assertEquals("[北岸] 北欧 北欧实木双人床", text(bed, R.id.goods_name));
        assertTrue(shown, shown.contains("送床头柜 | ￥3299") && shown.contains("满减") && shown.contains("共1个评价"));
        // Tapping the comment entry starts UserCommentActivity, and follow brings it up. The bed
        // has a single comment to find.
        bed.findViewById(R.id.goods_comment).performClick();
        UserCommentActivity comments = AppDriver.follow(bed, UserCommentActivity.class);
        shown = AppDriver.texts(comments.getWindow().getDecorView());
        assertTrue(shown, shown.contains("实木味道很好闻"));
    }

    /** A logged-in user favourites and unfavourites the goods, shares it, opens its big images and chats about it. */
    @Test
    public void collectShareImagesAndChat() throws Exception {
        AppDriver.startMain();
        // Logging in first gives LocalDatabase a user, whose user_id collected() sends to the
        // server.
        WebPageTest.logIn("13900000022");
        GooddescriptionActivity detail = open("10105");
        // The title's right button toggles the favourite. The first tap sets it and the second
        // clears it, each checked on the server after 1.5 s.
        detail.findViewById(R.id.rl_title_right).performClick();
        AppDriver.idle(1500);
        assertTrue(collected("10105"));
        detail.findViewById(R.id.rl_title_right).performClick();
        AppDriver.idle(1500);
        assertFalse(collected("10105"));
        detail.findViewById(R.id.goods_share).performClick();
        // The share popup is the application's latest popup window; its share_wx view sends the
        // share to WeChat.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wx).performClick();
        assertArrayEquals(new String[] {UMSocialService.WEIXIN, "优选商城", "[木语]真皮转角沙发",
                "http://m.shop.example/category-shafa/goods-10105.html", "http://image.shop.example/images/goods/10105.png"},
                UMSocialService.shares.get(UMSocialService.shares.size() - 1));
        ((ViewPager) detail.findViewById(R.id.goods_img_viewpager)).getChildAt(0).performClick();
        // Tapping the first image page opens GoodsDescriptionImageActivity, whose TAG_IMGS list
        // starts with the 640_424 version of the goods picture.
        GoodsDescriptionImageActivity images = AppDriver.follow(detail, GoodsDescriptionImageActivity.class);
        assertEquals("http://image.shop.example/images/goods/10105_640_424.png", images.getIntent().getStringArrayListExtra("TAG_IMGS").get(0));
        detail.findViewById(R.id.ll_right).performClick();
        // The chat button starts ShareMllServiceActivity, with the goods id under the key goodId.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareMllServiceActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10105", chat.getStringExtra("goodId"));
    }

    /** Another sofa picked in the spec sidebar is shared to WeChat with its own link, one goods path only. */
    @Test
    public void anotherGoodsPickedInTheSidebarIsSharedWithItsOwnLink() throws Exception {
        GooddescriptionActivity detail = open("10105");
        // goods_type_color opens the spec sidebar. Picking 北欧布艺沙发 and confirming with sidebar_ok
        // reloads the screen as goods 10104, hence the 3000 ms idle.
        detail.findViewById(R.id.goods_type_color).performClick();
        AppDriver.findText(detail.findViewById(R.id.goods_styles), "北欧布艺沙发").performClick();
        AppDriver.idle(1500);
        detail.findViewById(R.id.sidebar_ok).performClick();
        AppDriver.idle(3000);
        assertEquals("[北岸] 北欧 北欧布艺沙发", text(detail, R.id.goods_name));
        detail.findViewById(R.id.goods_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wx).performClick();
        // Only index 3, the link, is checked. It must carry goods-10104 alone, without the first
        // goods' path.
        assertEquals("http://m.shop.example/category-shafa/goods-10104.html",
                UMSocialService.shares.get(UMSocialService.shares.size() - 1)[3]);
    }

    /**
     * The \A delimiter makes next() return the whole response, which is searched for is_collect
     * equal to "1". An unreachable server ends the test with an exception.
     */
    private static boolean collected(String goodsId) throws Exception {
        return new Scanner(new URL("http://www.shop.example/shop_api/api/app_igcollect?gid=" + goodsId
                + "&user_id=" + LocalDatabase.getInstance().getUser().user_id).openStream(), "UTF-8")
                .useDelimiter("\\A").next().contains("\"is_collect\":\"1\"");
    }

    /** Ten comments a page; loading more adds the rest once and then asks no more. */
    @Test
    public void commentsLoadPageByPage() throws Exception {
        // The comments screen is built from a bare Intent holding goodsId, without the detail
        // screen.
        AppDriver.prepare();
        UserCommentActivity comments = Robolectric.buildActivity(UserCommentActivity.class,
                new Intent().putExtra("goodsId", "10104")).setup().get();
        AppDriver.idle(1500);
        ListView list = comments.findViewById(R.id.list_comment);
        assertEquals(10, list.getAdapter().getCount());
        // The listener is driven directly instead of by scrolling. The first call brings 10 + 2 =
        // 12 rows; the second finds nothing more and leaves 12.
        CommentLoadMoreListener more = new CommentLoadMoreListener(comments);
        more.onFooterLoadMore(comments.refreshView);
        AppDriver.idle(1500);
        assertEquals(12, list.getAdapter().getCount());
        more.onFooterLoadMore(comments.refreshView);
        AppDriver.idle(1500);
        assertEquals(12, list.getAdapter().getCount());
        // Tapping satisfactiony_linear replaces the list with 9 rows, fewer than the 12 loaded.
        comments.findViewById(R.id.satisfactiony_linear).performClick();
        AppDriver.idle(1500);
        assertEquals(9, list.getAdapter().getCount());
    }
}
