/*
 * Starts the local StoreServer and drives it over HTTP as the app would. The tests cover search
 * and the goods list with sorting, paging and filtering, then captcha and token login, then
 * favourites tied to a session's user. Every request goes through call, which POSTs a form and can
 * carry a session cookie in a one-element array that the test passes from call to call. login
 * reads the captcha from what the server prints to standard output, so it swaps System.out while
 * asking for one.
 */
package storeserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The server's rules that search, the goods list, favourites and login rest on, over HTTP through stubs/hosts. */
public class StoreServerTest {

    @BeforeClass
    public static void start() throws IOException {
        // All tests talk to the one server started here, so each test uses its own phone numbers
        // and sessions to keep their data apart.
        StoreServer.ensureStarted();
    }

    @Test
    public void searchFiltersSortsAndPages() throws IOException {
        // The keyword search uses another path than the category listing below and must find a
        // single match, goods 10104.
        JsonObject found = call("/mll_api/api/app_search", "keywords=北欧沙发", null).getAsJsonObject();
        assertEquals(1, found.get("record_count").getAsInt());
        assertEquals("10104", found.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("id").getAsString());

        // the app appends the answer's sort and page URLs to /solr_api/newjson
        JsonObject first = call("/solr_api/newjson/category-9999", "", null).getAsJsonObject();
        // The sort and page URLs in the answers are relative, so each one gets the same prefix as
        // the first request. Page 2 is asked for from the price-sorted list.
        JsonObject byPrice = call("/solr_api/newjson" + first.get("order_effect_price_url").getAsString(), "", null).getAsJsonObject();
        JsonObject page2 = call("/solr_api/newjson" + byPrice.get("dopage_url_next").getAsString(), "", null).getAsJsonObject();
        // 18 records over 3 pages means a page size from 6 to 8, and page 2 must keep ascending
        // price order.
        assertEquals(18, page2.get("record_count").getAsInt());
        assertEquals(2, page2.get("current_page").getAsInt());
        assertEquals(3, page2.get("max_page").getAsInt());
        // Starting at 0 assumes prices are not negative. Each price must be at least the one
        // before it.
        double last = 0;
        for (JsonElement goods : page2.getAsJsonArray("goods_list")) {
            assertTrue(goods.getAsJsonObject().get("shop_price").getAsDouble() >= last);
            last = goods.getAsJsonObject().get("shop_price").getAsDouble();
        }
        // The second core entry of the first property filter is taken as the Nordic style. Its URL
        // is relative, like the sort URLs.
        String nordic = first.getAsJsonArray("propertyList").get(0).getAsJsonObject()
                .getAsJsonArray("core_list").get(1).getAsJsonObject().get("url").getAsString();
        JsonObject filtered = call("/solr_api/newjson" + nordic, "", null).getAsJsonObject();
        assertEquals(5, filtered.get("record_count").getAsInt());
        for (JsonElement goods : filtered.getAsJsonArray("goods_list")) {
            assertEquals("北欧", goods.getAsJsonObject().get("style_name").getAsString());
        }
    }

    @Test
    public void captchaLoginThenTokenLogin() throws IOException {
        String phone = "13900000002";
        // No captcha has been asked for this phone yet, so captcha 1 is wrong and error 2 is
        // expected.
        String wrong = call("/java_api/Order/login.do", "act=act_login_app&username=" + phone + "&captcha=1", null).getAsJsonObject().get("error").getAsString();
        assertEquals("2", wrong);
        JsonObject user = login(phone, null);
        assertEquals("0", user.get("error").getAsString());
        assertEquals(phone, user.get("mobile_phone").getAsString());
        // The token from the captcha login must log in the same user again, while an unknown token
        // gives error 1.
        JsonObject again = call("/java_api/Order/login.do", "act=act_login_app&token=" + user.get("token").getAsString(), null).getAsJsonObject();
        assertEquals(user.get("user_id"), again.get("user_id"));
        assertEquals("1", call("/java_api/Order/login.do", "act=act_login_app&token=nope", null).getAsJsonObject().get("error").getAsString());
    }

    @Test
    public void favouritesBelongToTheSessionsUser() throws IOException {
        // The one-element arrays let call keep each session's cookie for its next requests.
        String[] mine = {null};
        // The server hands the session a cookie before anyone logs in. The logged-in user's first
        // add below still answers 0, so this anonymous add is not counted as that user's.
        call("/ecsid_maker/", "domain=.shop.example", mine);
        assertEquals("0", call("/add_cart/", "step=insertGoodsToCollect&goodsId=10109", mine).getAsJsonObject().get("error").getAsString());
        login("13900000003", mine);
        String[] other = {null};
        login("13900000004", other);

        assertEquals("0", call("/add_cart/", "step=insertGoodsToCollect&goodsId=10109", mine).getAsJsonObject().get("error").getAsString());
        // A second add of the same goods by the same user gives error 3.
        assertEquals("3", call("/add_cart/", "step=insertGoodsToCollect&goodsId=10109", mine).getAsJsonObject().get("error").getAsString());
        String list = "act=collection_list&collection_cat=0&json=1&requests=app&pageSize=10&page=1";
        JsonObject mineList = call("/user/", list, mine).getAsJsonObject();
        assertEquals(1, mineList.get("collection_all").getAsInt());
        // The other session's user sees none of the first user's favourites.
        assertEquals(0, call("/user/", list, other).getAsJsonObject().get("collection_all").getAsInt());

        // goods_list is an object keyed by favourite record id, and its first key is the favourite
        // to delete.
        String recId = mineList.getAsJsonObject("goods_list").keySet().iterator().next();
        // A delete from the other user's session fails with error 1 and leaves the favourite in
        // place, so the owner's delete can then remove it.
        assertEquals("1", call("/user/", "act=delete_collection&from=app&collection_id=" + recId, other).getAsJsonObject().get("error").getAsString());
        assertEquals("0", call("/user/", "act=delete_collection&from=app&collection_id=" + recId, mine).getAsJsonObject().get("error").getAsString());
        assertEquals(0, call("/user/", list, mine).getAsJsonObject().get("collection_all").getAsInt());
    }

    /** Asks for a captcha, reads it from the server's log and logs in with it. */
    private static JsonObject login(String phone, String[] cookie) throws IOException {
        // The captcha shows up only in the server's output, which works because the server runs in
        // this JVM. The stream is swapped just around the request and restored in finally, even if
        // the request fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            call("/solr_api/captcha/mobileCaptcha/create_send_captcha.do", "phoneNumber=" + phone + "&captchaType=android", null);
        } finally {
            System.setOut(out);
        }
        // This takes the digits after the phone and a colon, so "13900000002: 123456" gives
        // 123456. find fails the test if nothing was printed for this phone.
        Matcher code = Pattern.compile(phone + ": (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(code.find());
        return call("/java_api/Order/login.do", "act=act_login_app&username=" + phone + "&captcha=" + code.group(1)
                + "&appId=android&captchaType=android", cookie).getAsJsonObject();
    }

    /** POSTs the form to www.shop.example, sending and keeping the session cookie in cookie[0]. */
    private static JsonElement call(String path, String form, String[] cookie) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.shop.example" + path).openConnection();
        c.setDoOutput(true);
        // No cookie is sent when the caller passes null or the session has none yet.
        if (cookie != null && cookie[0] != null) {
            c.setRequestProperty("Cookie", cookie[0]);
        }
        // With output enabled, writing the body makes HttpURLConnection send a POST. Closing the
        // stream before reading headers completes the request.
        try (OutputStream body = c.getOutputStream()) {
            body.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String set = c.getHeaderField("Set-Cookie");
        if (cookie != null && set != null) {
            // Only the name=value part before the first ';' is kept, dropping attributes such as
            // path, so it can go back as a Cookie header. A newer Set-Cookie replaces the stored
            // one.
            cookie[0] = set.split(";")[0];
        }
        // getInputStream throws IOException for an error status, so a failed request fails the
        // test instead of returning JSON.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
