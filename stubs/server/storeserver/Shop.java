// Stands in for the store's back end: answers the app's API calls from catalogue.json and keeps users, sessions and favourites in memory.
package storeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The rules behind each of the app's requests. */
final class Shop {

    private static final int LIST_PAGE_SIZE = 4;

    private final JsonObject cat;
    private final List<JsonObject> goods = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    /** ECS_ID cookie value to user id ("" while nobody is logged in on it). */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** Favourites of a session nobody is logged in on: the device's. */
    private final Map<String, JsonObject> guests = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    private final Random random = new Random();
    private int nextRecId = 1;

    Shop(File catalogue) throws IOException {
        cat = JsonParser.parseString(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        cat.getAsJsonArray("goods").forEach(g -> goods.add(g.getAsJsonObject()));
        for (JsonElement u : cat.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            JsonArray favourites = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("favourites")) {
                favourites.add(favourite(id.getAsString()));
            }
            user.add("favourites", favourites);
            users.add(user);
        }
    }

    synchronized String answer(StoreServer.Req r) {
        String p = r.path.replaceAll("/+$", "");
        String act = r.get("act");
        switch (p) {
            case "/ecsid_maker":
                r.cookie = UUID.randomUUID().toString().replace("-", "");
                sessions.put(r.cookie, "");
                return "1";
            case "/mll_api/api/exprListCity": return cities();
            case "/mll_api/api/expr_location": return exprs(r.get("cityId"));
            case "/mll_api/api/ad_common_api": return ads(r.get("ad_code"), r.get("city_id"));
            case "/suggestion": return suggestion(r.get("q"));
            case "/solr_api/analysis": return json(obj("word", r.get("word"), "analyseValues", arr(terms(r.get("word")))));
            case "/app": return youLike(r);
            case "/mll_api/api/new_goodsTuijian": return matches(r.get("goods_id"));
            case "/core_api/AppYbj/apigetSecInfo": return secKill();
            case "/core_api/AppYbj/apigetImgDetail": return xgt(r.get("img_id"));
            case "/solr_api/solr-manage/catalog": return catalog();
            case "/mll_api/api/app_search": return goodsList("", r.get("keywords"));
            case "/solr_api/captcha/mobileCaptcha/create_send_captcha.do": return sendCaptcha(r.get("phoneNumber"));
            case "/java_api/Order/login.do": return login(r);
            case "/mob_api/app_order": return orderCount(user(r.get("userId")));
            case "/solr_api/Order/personCenter.do": return saveInfo(r);
            case "/user.html": return "changeAvatar".equals(act) ? avatar(r) : null;
            case "/plugins/fastpath/chatapp": return saveFeedback(r);
            case "/add_cart": return addFavourite(collector(r), r.get("goodsId"));
            case "/shop_api/api/app_igcollect":
            case "/mll_api/api/app_igcollect": return isCollected(r);
            case "/solr_api/rule/rule/query.do": return goodsRule(r.get("data"));
            case "/mll_api/api/app_ybj2_list": return rooms(num(r.get("page"), 1), num(r.get("size"), 49));
            case "/mll_api/api/app_ybj2_pic": return roomImages(r.get("suit_id"));
            case "/mll_api/api/app_ybj2_detail": return roomDetail(r.get("suit_id"));
            case "/core_api/PushMem/apiSetYbjLikeAdd": return like(r.get("expr_id"));
            case "/mll_api/api/moreGoodsRightdetailApi": return goodsInfo(r.get("goods_id"));
            case "/mll_api/api/hd_img_api": return goodsImages(r.get("goods_id"));
            case "/mll_api/api/goods_comment": return comments(r);
            case "/mll_api/api/goods_spec": return spec(r.get("goods_id"));
            case "/mll_api/api/new_goodsType": return goodsTypes(r.get("goods_id"));
            case "/mll_api/api/goods_tariff": return coupons(r.get("goods_id"));
            case "/mll_api/api/new_goodsTariff": return subtitle(r.get("goods_id"));
            case "/user":
                switch (act) {
                    case "wallet": return wallet(user(r.get("userId")));
                    case "logout": return logout(r);
                    case "collection_list": return favourites(collector(r), num(r.get("page"), 1), num(r.get("pageSize"), 10));
                    case "delete_collection": return deleteFavourite(collector(r), r.get("collection_id"));
                    default: return null;
                }
            case "/ajax_goods_ipad_image": return goodsPage(r.get("id"));
            default:
                if (p.startsWith("/solr_api/newjson")) {
                    return goodsList(p.substring("/solr_api/newjson".length()), r.get("keywords"));
                }
                if (p.matches(".*/goods-\\d+\\.html")) {
                    return goodsPage(p.replaceAll(".*goods-(\\d+)\\.html", "$1"));
                }
                return null;
        }
    }

    // ---- home: cities, stores, ads, flash sale, effect pictures, "you may like"

    private String cities() {
        JsonObject byLetter = new JsonObject();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            byLetter.add(String.valueOf(letter), new JsonArray());
        }
        JsonArray hot = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject city = obj("i", s(c, "i"), "n", s(c, "n"), "p", s(c, "p"), "v", s(c, "v"));
            String letter = s(c, "p").substring(0, 1).toUpperCase();
            if (!byLetter.has(letter)) {
                byLetter.add(letter, new JsonArray());
            }
            byLetter.getAsJsonArray(letter).add(city);
            if (c.get("hot").getAsBoolean()) {
                hot.add(obj("i", s(c, "i"), "n", s(c, "n"), "p", s(c, "p")));
            }
        }
        return json(obj("city_list", byLetter, "host_city_list", hot));
    }

    private String exprs(String cityId) {
        JsonArray list = new JsonArray();
        for (JsonObject e : all("exprs")) {
            if (s(e, "city_id").equals(cityId)) {
                JsonObject city = find("cities", "i", cityId);
                list.add(obj("expr_id", s(e, "expr_id"), "expr_name", s(e, "expr_name"), "exprpavil_name", s(e, "expr_name"),
                        "city_id", cityId, "city", s(city, "n"), "addr", s(e, "addr"), "expr_address", s(e, "addr"),
                        "phone", s(e, "phone"), "contact_phone", s(e, "phone"), "coordinates", s(e, "coordinates"),
                        "business_hours", s(e, "business_hours"), "expr_img", s(e, "expr_img"), "is_demo", "0"));
            }
        }
        return json(list);
    }

    /** Each requested ad code answers its ads; the city banner (khapp_syjdt) lists as ipadhomepagead. */
    private String ads(String codes, String cityId) {
        JsonObject out = new JsonObject();
        for (String code : codes.split(",")) {
            JsonArray list = new JsonArray();
            JsonArray ads = cat.getAsJsonObject("ads").getAsJsonArray(code);
            for (JsonElement e : ads == null ? new JsonArray() : ads) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                if (!ad.has("city_id") || cityId.isEmpty() || s(ad, "city_id").equals(cityId)) {
                    ad.remove("city_id");
                    list.add(ad);
                }
            }
            out.add(code.equals("khapp_syjdt") ? "ipadhomepagead" : code, list);
        }
        return json(out);
    }

    private String secKill() {
        JsonObject sale = cat.getAsJsonObject("seckill");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String end = day + " " + s(sale, "ends_at");
        if (end.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) < 0) {
            end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " " + s(sale, "ends_at");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : sale.getAsJsonArray("items")) {
            JsonObject g = goods(s(e.getAsJsonObject(), "goods"));
            String discount = s(e.getAsJsonObject(), "discount");
            items.add(obj("seckill_id", s(g, "id"), "pic_url", thumb(g, ""), "skip_url", uri(g), "discount", discount,
                    "max_price", String.valueOf(Math.round(price(g) * Double.parseDouble(discount) / 10))));
        }
        return json(obj("error", "0", "data", obj("seckill_id", "1", "title", s(sale, "title"), "title_url", s(sale, "title_url"),
                "end_time", end, "is_show_more", "1", "sec_info", items)));
    }

    private String xgt(String id) {
        JsonObject x = find("xgt", "id", id);
        if (x == null) {
            return json(obj("error", "1", "msg", "没有这张效果图"));
        }
        JsonObject room = find("rooms", "id", s(x, "suit"));
        return json(obj("error", "0", "msg", obj("id", id, "is_cover", "1", "designeDesc", s(x, "designeDesc"),
                "userLoveNum", s(room, "love"), "houseName", s(x, "houseName"), "ybj_suit_id", s(x, "suit"),
                "cityName", s(x, "cityName"), "districtName", s(x, "districtName"), "SuitPosition", s(x, "SuitPosition"),
                "SuitStyle", style(room), "normal_img_url", s(x, "normal"), "big_img_url", s(x, "big"), "sort_num", "1", "SortNum", "1")));
    }

    /** Paged goods: like a goods (goods_id), or best sellers, a logged-in user's favourite styles first. */
    private String youLike(StoreServer.Req r) {
        List<JsonObject> list = new ArrayList<>(goods);
        JsonObject like = goods(r.get("goods_id"));
        if (like != null) {
            list.removeIf(g -> g == like || !(s(g, "cat").equals(s(like, "cat")) || s(g, "style").equals(s(like, "style"))));
        }
        JsonObject user = user(r.get("userid"));
        List<String> liked = new ArrayList<>();
        if (user != null) {
            user.getAsJsonArray("favourites").forEach(f -> liked.add(s(goods(s(f.getAsJsonObject(), "goods_id")), "style")));
        }
        list.sort(Comparator.comparing((JsonObject g) -> !liked.contains(s(g, "style"))).thenComparing(g -> -g.get("sold").getAsInt()));
        int size = num(r.get("pageSize"), 20);
        int page = num(r.get("startPage"), 1);
        JsonArray rows = new JsonArray();
        for (JsonObject g : page(list, page, size)) {
            rows.add(obj("goods_id", s(g, "id"), "goods_name", s(g, "name"), "goods_price", s(g, "price"), "brand", brand(g),
                    "style", style(g), "goods_total_sale", s(g, "sold"), "goods_thumb_1", thumb(g, "_1"),
                    "goods_thumb__2", thumb(g, "_2"), "picture", thumb(g, "")));
        }
        return json(obj("code", "0", "description", "", "rows", rows, "page_info", obj("current_page", String.valueOf(page),
                "total_count", String.valueOf(list.size()), "totalpage", String.valueOf(pages(list.size(), size)))));
    }

    /** For each other category: goods of the same style that go with the given one. */
    private String matches(String goodsId) {
        JsonObject main = goods(goodsId);
        JsonArray out = new JsonArray();
        if (main != null) {
            Map<String, JsonArray> byCat = new LinkedHashMap<>();
            for (JsonObject g : goods) {
                if (!s(g, "cat").equals(s(main, "cat")) && s(g, "style").equals(s(main, "style"))) {
                    byCat.computeIfAbsent(s(g, "cat"), k -> new JsonArray()).add(matchGoods(g));
                }
            }
            byCat.forEach((c, list) -> out.add(obj("maingoods", matchGoods(main), "sort_name", s(category(c), "cat_name"), "tuijian", list)));
        }
        return json(out);
    }

    private JsonObject matchGoods(JsonObject g) {
        JsonObject o = obj("goods_id", s(g, "id"), "goods_name", s(g, "name"), "goods_url", uri(g), "style_name", style(g),
                "brand_name", brand(g), "effect_price", s(g, "price"), "total_sold_count", s(g, "sold"), "goods_thumb", thumb(g, ""),
                "goods_thumb_1", thumb(g, "_1"));
        for (String size : new String[] {"290_192", "345_229", "576_382"}) {
            o.addProperty("goods_thumb_" + size, thumb(g, "_" + size));
            o.addProperty("goods_thumb_1_" + size, thumb(g, "_1_" + size));
        }
        return o;
    }

    // ---- categories, search and goods lists

    private String catalog() {
        JsonObject map = new JsonObject();
        for (JsonObject parent : all("categories")) {
            JsonArray subs = new JsonArray();
            for (JsonElement e : parent.getAsJsonArray("children")) {
                JsonObject c = e.getAsJsonObject();
                subs.add(obj("cat_id", s(c, "cat_id"), "cat_name", s(c, "cat_name"), "parent_id", s(parent, "cat_id"),
                        "pinyin", s(c, "pinyin"), "show_type", "1", "count", inCategory(s(c, "cat_id")).size(),
                        "help_img", "images/category/" + s(c, "pinyin") + ".png"));
            }
            JsonObject parentCat = obj("cat_id", s(parent, "cat_id"), "parent_id", "0", "cat_name", s(parent, "cat_name"),
                    "pinyin", s(parent, "pinyin"), "show_type", "1", "count", inCategory(s(parent, "cat_id")).size());
            JsonArray group = map.has(s(parent, "group")) ? map.getAsJsonArray(s(parent, "group")) : new JsonArray();
            group.add(obj("parentCat", parentCat, "subCatList", subs));
            map.add(s(parent, "group"), group);
        }
        return json(obj("categorySortMap", map));
    }

    private String suggestion(String q) {
        JsonArray cats = new JsonArray();
        for (JsonObject parent : all("categories")) {
            for (JsonElement e : parent.getAsJsonArray("children")) {
                JsonObject c = e.getAsJsonObject();
                if (!q.isEmpty() && (s(c, "cat_name").contains(q) || s(c, "pinyin").startsWith(q))) {
                    cats.add(obj("name", s(c, "cat_name")));
                }
            }
        }
        JsonArray words = new JsonArray();
        goods.stream().filter(g -> !q.isEmpty() && s(g, "name").toLowerCase().contains(q)).limit(5).forEach(g -> words.add(obj("name", s(g, "name"))));
        return json(obj("catogyList", cats, "keywordList", words));
    }

    /** The words of the catalogue (categories, styles, brands) found in a search phrase, else the phrase. */
    private List<String> terms(String phrase) {
        List<String> vocabulary = new ArrayList<>();
        for (JsonObject parent : all("categories")) {
            parent.getAsJsonArray("children").forEach(c -> vocabulary.add(s(c.getAsJsonObject(), "cat_name")));
        }
        cat.getAsJsonObject("styles").entrySet().forEach(e -> vocabulary.add(e.getValue().getAsString()));
        cat.getAsJsonObject("brands").entrySet().forEach(e -> vocabulary.add(e.getValue().getAsString()));
        List<String> found = vocabulary.stream().filter(w -> phrase.contains(w)).collect(Collectors.toList());
        String rest = phrase;
        for (String w : found) {
            rest = rest.replace(w, " ");
        }
        for (String w : rest.trim().split("\\s+")) {
            if (!w.isEmpty()) {
                found.add(w);
            }
        }
        return found;
    }

    /**
     * Goods of a category and/or keyword, filtered, sorted and paged by the path the app sends after
     * /solr_api/newjson: /category-PINYIN/ then tokens s(style) b(brand) r(price range) o(order) p(page),
     * e.g. /category-shafa/s2-o3-p2/. Orders: 1 newest, 2 best selling, 3 price up, 4 price down, 5 most viewed.
     */
    private String goodsList(String path, String keyword) {
        Map<Character, String> f = new LinkedHashMap<>();
        String pinyin = "";
        for (String seg : path.split("/")) {
            if (seg.startsWith("category-")) {
                pinyin = seg.substring(9);
            } else if (!seg.isEmpty()) {
                for (String t : seg.split("-")) {
                    if (t.length() > 1) {
                        f.put(t.charAt(0), t.substring(1));
                    }
                }
            }
        }
        JsonObject category = categoryByPinyin(pinyin);
        List<JsonObject> base = category == null ? new ArrayList<>(goods) : inCategory(s(category, "cat_id"));
        for (String term : keyword.isEmpty() ? new ArrayList<String>() : terms(keyword.toLowerCase())) {
            base.removeIf(g -> !(s(g, "name") + s(category(s(g, "cat")), "cat_name") + style(g) + brand(g)).toLowerCase().contains(term));
        }
        List<JsonObject> list = base.stream().filter(filters(f, ' ')).collect(Collectors.toList());
        String order = f.getOrDefault('o', "");
        Comparator<JsonObject> sort = null;
        switch (order) {
            case "1": sort = Comparator.comparing((JsonObject g) -> s(g, "added")).reversed(); break;
            case "2": sort = Comparator.comparing((JsonObject g) -> -g.get("sold").getAsInt()); break;
            case "3": sort = Comparator.comparing(Shop::price); break;
            case "4": sort = Comparator.comparing((JsonObject g) -> -price(g)); break;
            case "5": sort = Comparator.comparing((JsonObject g) -> -g.get("clicks").getAsInt()); break;
            default: break;
        }
        if (sort != null) {
            list.sort(sort);
        }
        int max = Math.max(1, pages(list.size(), LIST_PAGE_SIZE));
        int page = Math.min(num(f.get('p'), 1), max);
        JsonArray rows = new JsonArray();
        for (JsonObject g : page(list, page, LIST_PAGE_SIZE)) {
            rows.add(obj("id", s(g, "id"), "goods_name", s(g, "name"), "new_goods_name", s(g, "name"), "goods_sn", "SN" + s(g, "id"),
                    "shop_price", price(g), "show_price", price(g), "market_price", g.get("market").getAsDouble(),
                    "style_name", style(g), "brand_name", brand(g), "shop_id", 1, "shop_name", "自营", "activity_name", s(g, "activity"),
                    "total_sold_yes_count", g.get("sold").getAsInt(), "goods_uri", uri(g), "goods_thumb", thumb(g, ""),
                    "goods_thumb_1", thumb(g, "_1"), "goods_thumb_2", thumb(g, "_2")));
        }
        String[][] properties = {{"s", "风格"}, {"b", "品牌"}, {"r", "价格"}};
        JsonArray props = new JsonArray();
        for (String[] prop : properties) {
            char key = prop[0].charAt(0);
            JsonArray core = new JsonArray();
            for (Map.Entry<String, String> option : options(key).entrySet()) {
                Map<Character, String> with = new LinkedHashMap<>(f);
                with.put(key, option.getKey());
                if (base.stream().anyMatch(filters(with, ' '))) {
                    core.add(obj("name", option.getValue(), "url", listUrl(pinyin, with, 'o', "", keyword)));
                }
            }
            props.add(obj("name", prop[1], "sort", prop[0], "value", f.containsKey(key) ? options(key).get(f.get(key)) : "",
                    "core_url", listUrl(pinyin, f, 'p', "", keyword), "all_core_cat_url", listUrl(pinyin, f, key, "", keyword), "core_list", core));
        }
        return json(obj("goods_list", rows, "current_page", page, "max_page", max, "page_count", String.valueOf(max),
                "record_count", list.size(), "totalProSize", String.valueOf(list.size()),
                "pager", obj("page_count", max, "record_count", list.size()), "order", order, "sort", order,
                "is_select_condition", f.keySet().stream().anyMatch(k -> "sbr".indexOf(k) >= 0) ? "1" : "0",
                "order_add_time_url", listUrl(pinyin, f, 'o', "1", keyword),
                "order_total_sold_yes_count_url", listUrl(pinyin, f, 'o', "2", keyword),
                "order_effect_price_url", listUrl(pinyin, f, 'o', "3".equals(order) ? "4" : "3", keyword),
                "order_click_count_url", listUrl(pinyin, f, 'o', "5", keyword),
                "dopage_url_first", listUrl(pinyin, f, 'p', "1", keyword),
                "dopage_url_previous", listUrl(pinyin, f, 'p', String.valueOf(Math.max(1, page - 1)), keyword),
                "dopage_url_next", listUrl(pinyin, f, 'p', String.valueOf(Math.min(max, page + 1)), keyword),
                "dopage_url_end", listUrl(pinyin, f, 'p', String.valueOf(max), keyword),
                "goto_page_url", listUrl(pinyin, f, 'p', "", keyword), "propertyList", props));
    }

    private Map<String, String> options(char key) {
        Map<String, String> out = new LinkedHashMap<>();
        if (key == 'r') {
            JsonArray ranges = cat.getAsJsonArray("prices");
            for (int i = 0; i < ranges.size(); i++) {
                JsonArray r = ranges.get(i).getAsJsonArray();
                out.put(String.valueOf(i), r.get(0).getAsInt() + "-" + r.get(1).getAsInt() + "元");
            }
        } else {
            cat.getAsJsonObject(key == 's' ? "styles" : "brands").entrySet().forEach(e -> out.put(e.getKey(), e.getValue().getAsString()));
        }
        return out;
    }

    private Predicate<JsonObject> filters(Map<Character, String> f, char except) {
        return g -> {
            for (Map.Entry<Character, String> e : f.entrySet()) {
                char k = e.getKey();
                if (k == except) {
                    continue;
                }
                if (k == 's' && !s(g, "style").equals(e.getValue()) || k == 'b' && !s(g, "brand").equals(e.getValue())) {
                    return false;
                }
                if (k == 'r') {
                    JsonArray range = cat.getAsJsonArray("prices").get(num(e.getValue(), 0)).getAsJsonArray();
                    if (price(g) < range.get(0).getAsInt() || price(g) > range.get(1).getAsInt()) {
                        return false;
                    }
                }
            }
            return true;
        };
    }

    /** The list path with one token set (or dropped when value is ""); filters and orders go back to page 1. */
    private static String listUrl(String pinyin, Map<Character, String> f, char key, String value, String keyword) {
        Map<Character, String> t = new LinkedHashMap<>(f);
        t.remove(key);
        if (key != 'p') {
            t.remove('p');
        }
        if (!value.isEmpty()) {
            t.put(key, value);
        }
        StringBuilder url = new StringBuilder(pinyin.isEmpty() ? "/" : "/category-" + pinyin + "/");
        if (!t.isEmpty()) {
            url.append(t.entrySet().stream().map(e -> e.getKey() + e.getValue()).collect(Collectors.joining("-"))).append('/');
        }
        if (!keyword.isEmpty()) {
            try {
                url.append("?keywords=").append(URLEncoder.encode(keyword, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return url.toString();
    }

    // ---- goods pages

    private String goodsInfo(String id) {
        JsonObject g = goods(id);
        if (g == null) {
            return json(obj(id, new JsonObject()));
        }
        JsonObject c = category(s(g, "cat"));
        return json(obj(id, obj("goods_id", id, "goods_sn", "SN" + id, "goods_name", s(g, "name"), "shop_price", s(g, "price"),
                "market_price", s(g, "market"), "show_price", s(g, "price"), "total_sold_yes_count", s(g, "sold"),
                "click_count", s(g, "clicks"), "add_time", s(g, "added"), "brand_id", s(g, "brand"), "brand_name", brand(g),
                "style_id", s(g, "style"), "style_name", style(g), "cat_id", s(c, "cat_id"), "cat_name", s(c, "cat_name"),
                "cat_pinyin", s(c, "pinyin"), "cat_url", "category-" + s(c, "pinyin") + "/", "goods_url", uri(g), "is_on_sale", "1",
                "shop_id", "1", "shop_name", "自营", "activity_type", s(g, "activity"), "goods_img", thumb(g, ""),
                "goods_thumb", thumb(g, ""), "goods_thumb_1", thumb(g, "_1"), "goods_thumb2", thumb(g, "_2"), "red_title", s(g, "subtitle"))));
    }

    private String goodsImages(String id) {
        JsonObject g = goods(id);
        if (g == null) {
            return json(obj("msg", "没有这个商品"));
        }
        JsonObject sizes = new JsonObject();
        for (String size : new String[] {"750_497", "1242_823", "640_424"}) {
            sizes.add("img_" + size, arr(Arrays.asList(thumb(g, "_" + size), thumb(g, "_1_" + size))));
        }
        return json(obj(id, sizes));
    }

    /** Comments of a goods: limit_start is the offset, limit_end the count, slash the level (high/middle/low). */
    private String comments(StoreServer.Req r) {
        List<JsonObject> all = all("comments").stream().filter(c -> s(c, "goods").equals(r.get("goods_id"))).collect(Collectors.toList());
        Map<String, Integer> levels = new LinkedHashMap<>();
        double rankSum = 0;
        for (JsonObject c : all) {
            levels.merge(level(c), 1, Integer::sum);
            rankSum += c.get("rank").getAsInt();
        }
        String slash = r.get("slash");
        List<JsonObject> shown = all.stream().filter(c -> slash.isEmpty() || level(c).equals(slash)).collect(Collectors.toList());
        int count = num(r.get("limit_end"), 10);
        int start = num(r.get("limit_start"), 0);
        JsonArray list = new JsonArray();
        for (JsonObject c : shown.subList(Math.min(start, shown.size()), Math.min(start + count, shown.size()))) {
            list.add(obj("comment_id", s(c, "id"), "user_name", s(c, "user"), "city_name", s(c, "city"), "content", s(c, "content"),
                    "add_time", s(c, "time"), "comment_rank", s(c, "rank"), "pic_list", new JsonArray()));
        }
        int n = Math.max(1, all.size());
        int pages = pages(shown.size(), count);
        int current = start / Math.max(1, count) + 1;
        return json(obj("comments_count", String.valueOf(all.size()), "comment_list", list, "slash", slash, "totalpage", pages,
                "page", current, "current", current, "next_page", Math.min(pages, current + 1),
                "comment_all_rank", String.format("%.1f", rankSum / n),
                "comment_level_count", obj("high", levels.getOrDefault("high", 0), "middle", levels.getOrDefault("middle", 0),
                        "low", levels.getOrDefault("low", 0), "only_show", 0),
                "comments_percent", obj("per_ch", 100 * levels.getOrDefault("high", 0) / n + "%",
                        "per_cz", 100 * levels.getOrDefault("middle", 0) / n + "%", "per_cc", 100 * levels.getOrDefault("low", 0) / n + "%")));
    }

    private static String level(JsonObject comment) {
        int rank = comment.get("rank").getAsInt();
        return rank >= 4 ? "high" : rank == 3 ? "middle" : "low";
    }

    private String spec(String id) {
        JsonObject g = goods(id);
        JsonArray values = new JsonArray();
        if (g != null) {
            values.add(obj("分类", s(category(s(g, "cat")), "cat_name")));
            values.add(obj("风格", style(g)));
            values.add(obj("品牌", brand(g)));
        }
        return json(obj("count", values.size(), "properties", arr(Arrays.asList(obj("name", "基本参数", "value", values)))));
    }

    /** The other goods of the same category are the types to choose from; the style is the colour. */
    private String goodsTypes(String id) {
        JsonObject g = goods(id);
        JsonArray types = new JsonArray();
        JsonArray colours = new JsonArray();
        if (g != null) {
            for (JsonObject o : inCategory(s(g, "cat"))) {
                types.add(obj("goodsId", s(o, "id"), "typeName", s(o, "name"), "selected", o == g ? "1" : "0", "disabled", "0"));
            }
            colours.add(obj("goodsId", id, "colorName", style(g), "selected", "1", "disabled", "0"));
        }
        return json(obj("attr_types", types, "attr_colors", colours, "goods_spec_show", g == null ? "0" : "1"));
    }

    private String coupons(String id) {
        JsonObject g = goods(id);
        JsonArray main = new JsonArray();
        if (g != null && g.has("activity")) {
            main.add(obj("act_tag", s(g, "activity"), "act_name", s(g, "activity")));
        }
        return json(obj("mainActivity", main, "subActivity", new JsonArray()));
    }

    private String subtitle(String id) {
        JsonObject g = goods(id);
        return json(obj("goods_sub_title", g == null ? "" : s(g, "subtitle"), "goods_sub_title_link", ""));
    }

    private String goodsPage(String id) {
        JsonObject g = goods(id);
        return g == null ? null : "<html><body><h1>" + s(g, "name") + "</h1><p>¥" + s(g, "price") + "</p><img src=\"http://image.shop.example/"
                + thumb(g, "") + "\"></body></html>";
    }

    // ---- model rooms

    private String rooms(int page, int size) {
        List<JsonObject> houses = all("houses");
        JsonArray list = new JsonArray();
        for (JsonObject h : page(houses, page, size)) {
            JsonObject expr = find("exprs", "expr_id", s(h, "expr_id"));
            JsonArray suits = new JsonArray();
            for (JsonObject room : all("rooms")) {
                if (s(room, "house").equals(s(h, "house_id"))) {
                    String id = s(room, "id");
                    suits.add(obj("id", id, "expr_id", s(h, "expr_id"), "style_id", s(room, "style"), "style", style(room),
                            "design_text", s(room, "design_text"), "is_on_sale", "1", "is_visit", "1", "area", s(room, "area"),
                            "house_style", s(room, "house_style_name"), "house_style_name", s(room, "house_style_name"),
                            "user_love_num", s(room, "love"), "suit_address", s(room, "suit_address"),
                            "company_name", s(room, "company_name"), "designer", s(room, "designer"),
                            "cover_highimgutl", "images/ybj/" + id + "_big.png", "cover_normalimgutl", "images/ybj/" + id + ".png",
                            "img_600_400", "images/ybj/" + id + "_600_400.png", "img_710_473", "images/ybj/" + id + "_710_473.png",
                            "img_1182_788", "images/ybj/" + id + "_1182_788.png"));
                }
            }
            list.add(obj("expr_name", s(expr, "expr_name"), "expr_id", s(h, "expr_id"), "city_id", s(expr, "city_id"),
                    "city", s(find("cities", "i", s(expr, "city_id")), "n"), "house_id", s(h, "house_id"),
                    "house_name", s(h, "house_name"), "position", s(h, "position"),
                    "suit_id", suits.size() > 0 ? s(suits.get(0).getAsJsonObject(), "id") : "", "suit", suits));
        }
        return json(obj("ybjlist", list, "ybjpages", obj("total_page", pages(houses.size(), size), "current_page", page, "size", size)));
    }

    /** A room's pictures: its effect pictures, then its own cover. */
    private List<String> roomPictures(String suitId) {
        List<String> out = new ArrayList<>();
        all("xgt").stream().filter(x -> s(x, "suit").equals(suitId)).forEach(x -> out.add(s(x, "normal").replace(".png", "")));
        out.add("images/ybj/" + suitId);
        return out;
    }

    private String roomImages(String suitId) {
        JsonArray list = new JsonArray();
        if (find("rooms", "id", suitId) != null) {
            List<String> pictures = roomPictures(suitId);
            for (int i = 0; i < pictures.size(); i++) {
                String p = pictures.get(i);
                list.add(obj("big_img_url", p + "_big.png", "normal_img_url", p + ".png", "img210_210", p + "_210_210.png",
                        "sort_num", String.valueOf(i + 1), "is_cover", i == 0 ? "1" : "0"));
            }
        }
        return json(list);
    }

    private String roomDetail(String suitId) {
        JsonObject room = find("rooms", "id", suitId);
        if (room == null) {
            return json(new JsonObject());
        }
        JsonObject house = find("houses", "house_id", s(room, "house"));
        JsonObject expr = find("exprs", "expr_id", s(house, "expr_id"));
        List<String> pictures = roomPictures(suitId);
        JsonArray goodsInfo = new JsonArray();
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        for (JsonElement id : room.getAsJsonArray("goods")) {
            JsonObject g = goods(id.getAsString());
            goodsInfo.add(obj("goods_id", s(g, "id"), "goods_name", s(g, "name"), "brand_name", brand(g),
                    "cat_name", s(category(s(g, "cat")), "cat_name"), "goods_url", uri(g), "goods_img", thumb(g, ""),
                    "img_210", thumb(g, "_210"), "img_315", thumb(g, "_315")));
            brands.put(brand(g), obj("description", brand(g), "link", "brand-" + s(g, "brand") + "/",
                    "brand_loge", "images/brand/" + s(g, "brand") + ".png", "img_210", "images/brand/" + s(g, "brand") + "_210.png",
                    "img_315", "images/brand/" + s(g, "brand") + "_315.png"));
        }
        return json(obj("ybj_suit_id", suitId, "ybj_house_name", s(house, "house_name"), "design_text", s(room, "design_text"),
                "style", style(room), "area", s(room, "area"), "house_style_name", s(room, "house_style_name"),
                "suit_address", s(room, "suit_address"), "company_name", s(room, "company_name"),
                "company_image", "company/" + suitId + ".png", "designer", s(room, "designer"),
                "designer_img", "images/designer/" + suitId + ".png", "position", s(house, "position"),
                "user_love_num", s(room, "love"), "ybj_city", s(find("cities", "i", s(expr, "city_id")), "n"), "ybj_district", "",
                "normalImgUrl_str", arr(pictures.stream().map(p -> p + ".png").collect(Collectors.toList())),
                "bigImgUrl_str", arr(pictures.stream().map(p -> p + "_big.png").collect(Collectors.toList())),
                "img_210_210", arr(pictures.stream().map(p -> p + "_210_210.png").collect(Collectors.toList())),
                "img_315_315", arr(pictures.stream().map(p -> p + "_315_315.png").collect(Collectors.toList())),
                "brand_info", arr(new ArrayList<>(brands.values())), "goods_info", goodsInfo));
    }

    private String like(String suitId) {
        JsonObject room = find("rooms", "id", suitId);
        if (room == null) {
            return json(obj("error", "1", "msg", "没有这个样板间"));
        }
        room.addProperty("love", room.get("love").getAsInt() + 1);
        return json(obj("error", "0", "msg", s(room, "love")));
    }

    // ---- users: captcha login, token login, info, orders, wallet, feedback, logout

    private String sendCaptcha(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return json(obj("error", "1", "msg", "手机号码格式不正确"));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, code);
        System.out.println("[store server] SMS captcha for " + phone + ": " + code);
        System.setProperty("storeserver.captcha." + phone, code);
        return json(obj("error", "0", "msg", "验证码已发送"));
    }

    private String login(StoreServer.Req r) {
        JsonObject user;
        if (!r.get("token").isEmpty()) {
            user = users.stream().filter(u -> r.get("token").equals(s(u, "token"))).findFirst().orElse(null);
            if (user == null) {
                return json(obj("error", "1", "msg", "登录已失效，请重新登录", "logout", 1));
            }
        } else {
            String phone = r.get("username");
            if (r.get("captcha").isEmpty() || !r.get("captcha").equals(captchas.get(phone))) {
                return json(obj("error", "2", "msg", "验证码错误"));
            }
            captchas.remove(phone);
            user = users.stream().filter(u -> s(u, "mobile_phone").equals(phone)).findFirst().orElse(null);
            if (user == null) {
                user = obj("user_id", String.valueOf(5001 + users.size()), "mobile_phone", phone, "alias", "", "sex", "0", "avatar", "",
                        "orders", new JsonArray(), "wallet", obj(), "favourites", new JsonArray());
                users.add(user);
            }
            user.addProperty("token", UUID.randomUUID().toString());
        }
        String session = r.session != null && sessions.containsKey(r.session) ? r.session : UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, s(user, "user_id"));
        r.cookie = session;
        return json(obj("error", "0", "msg", "登录成功", "user_id", s(user, "user_id"), "userName", s(user, "mobile_phone"),
                "mobile_phone", s(user, "mobile_phone"), "sex", s(user, "sex"), "alias", s(user, "alias"),
                "avatar", s(user, "avatar"), "token", s(user, "token"), "logout", 0));
    }

    private String saveInfo(StoreServer.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) {
            return json(obj("error", "1", "msg", "请先登录"));
        }
        for (String field : new String[] {"alias", "sex"}) {
            if (r.params.containsKey(field)) {
                user.addProperty(field, r.get(field));
            }
        }
        return json(obj("error", "0", "msg", "保存成功"));
    }

    private String avatar(StoreServer.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null || r.get("pic1").isEmpty()) {
            return json(obj("error", "1", "message", user == null ? "请先登录" : "没有图片"));
        }
        user.addProperty("avatar", "avatar/" + s(user, "user_id") + "_" + Integer.toHexString(r.get("pic1").hashCode()) + ".png");
        return json(obj("error", "0", "message", "上传成功", "avatar_url", "http://image.homestore.example/zximages/" + s(user, "avatar")));
    }

    private String saveFeedback(StoreServer.Req r) {
        if (r.get("info").trim().isEmpty()) {
            return json(obj("error", "1", "msg", "请填写反馈内容"));
        }
        feedback.add(r.get("username") + ": " + r.get("info"));
        System.out.println("[store server] feedback from " + r.get("username") + ": " + r.get("info"));
        return json(obj("error", "0", "msg", "感谢您的反馈"));
    }

    private String logout(StoreServer.Req r) {
        if (r.session != null && sessions.containsKey(r.session)) {
            sessions.put(r.session, "");
        }
        return json(obj("error", "0", "msg", "已退出"));
    }

    private String orderCount(JsonObject user) {
        if (user == null) {
            return json(obj("error", 1, "msg", "用户不存在"));
        }
        Map<String, Integer> counts = new HashMap<>();
        user.getAsJsonArray("orders").forEach(o -> counts.merge(o.getAsString(), 1, Integer::sum));
        return json(obj("error", 0, "result", obj("unPay", String.valueOf(counts.getOrDefault("unPay", 0)),
                "unShipping", String.valueOf(counts.getOrDefault("unShipping", 0)),
                "unReceipt", String.valueOf(counts.getOrDefault("unReceipt", 0)))));
    }

    private String wallet(JsonObject user) {
        if (user == null) {
            return json(obj("error", 1, "msg", "用户不存在"));
        }
        JsonObject totals = new JsonObject();
        for (String kind : new String[] {"bonus", "goldcoin", "lecoin"}) {
            int sum = 0;
            JsonArray items = user.getAsJsonObject("wallet").getAsJsonArray(kind);
            for (JsonElement e : items == null ? new JsonArray() : items) {
                sum += e.getAsInt();
            }
            totals.addProperty(kind, String.valueOf(sum));
        }
        return json(obj("error", 0, "result", totals));
    }

    // ---- favourites of the user logged in on the session, or of the device while nobody is on it

    private JsonObject favourite(String goodsId) {
        return obj("rec_id", String.valueOf(nextRecId++), "goods_id", goodsId, "add_time", String.valueOf(System.currentTimeMillis()));
    }

    private String addFavourite(JsonObject user, String goodsId) {
        if (user == null) {
            return json(obj("error", "2", "num", 0, "msg", "请先登录"));
        }
        if (goods(goodsId) == null) {
            return json(obj("error", "1", "num", 0, "msg", "没有这个商品"));
        }
        JsonArray favourites = user.getAsJsonArray("favourites");
        for (JsonElement f : favourites) {
            if (s(f.getAsJsonObject(), "goods_id").equals(goodsId)) {
                return json(obj("error", "3", "num", favourites.size(), "msg", "该商品已经存在于您的收藏夹中。"));
            }
        }
        favourites.add(favourite(goodsId));
        return json(obj("error", "0", "num", favourites.size(), "msg", "收藏成功"));
    }

    /** Newest first; goods_list is an object keyed by rec_id, as the app's parser wants. */
    private String favourites(JsonObject user, int page, int size) {
        if (user == null) {
            return json(obj("error", "2", "msg", "请先登录", "collection_all", 0));
        }
        List<JsonObject> all = new ArrayList<>();
        user.getAsJsonArray("favourites").forEach(f -> all.add(0, f.getAsJsonObject()));
        JsonObject list = new JsonObject();
        for (JsonObject f : page(all, page, size)) {
            JsonObject g = goods(s(f, "goods_id"));
            JsonObject entry = matchGoods(g);
            entry.addProperty("rec_id", s(f, "rec_id"));
            entry.addProperty("add_time", s(f, "add_time"));
            entry.addProperty("goods_link", uri(g));
            entry.addProperty("url", uri(g));
            entry.addProperty("goods_sn", "SN" + s(g, "id"));
            entry.addProperty("style_id", s(g, "style"));
            entry.addProperty("shop_price", s(g, "price"));
            entry.addProperty("market_price", s(g, "market"));
            entry.addProperty("is_on_sale", "1");
            entry.addProperty("sold_count", s(g, "sold"));
            entry.addProperty("popularity", s(g, "clicks"));
            entry.addProperty("commentcount", String.valueOf(all("comments").stream().filter(c -> s(c, "goods").equals(s(g, "id"))).count()));
            entry.add("price_type", obj("type", "shop_price", "show_price", s(g, "price")));
            entry.add("sales_popular", obj("sales", s(g, "sold"), "popularity", s(g, "clicks")));
            list.add(s(f, "rec_id"), entry);
        }
        int pages = pages(all.size(), size);
        return json(obj("error", "0", "collection_all", all.size(), "record_count", arr(Arrays.asList(obj("num", String.valueOf(all.size())))),
                "pager", obj("page", page, "size", size, "start", (page - 1) * size, "record_count", all.size(), "page_count", pages,
                        "page_first", "1", "page_prev", String.valueOf(Math.max(1, page - 1)),
                        "page_next", String.valueOf(Math.min(pages, page + 1)), "page_last", String.valueOf(pages)),
                "goods_list", list));
    }

    private String deleteFavourite(JsonObject user, String recIds) {
        if (user == null) {
            return json(obj("error", "2", "num", 0, "msg", "请先登录"));
        }
        JsonArray favourites = user.getAsJsonArray("favourites");
        List<String> ids = Arrays.asList(recIds.split(","));
        int before = favourites.size();
        for (int i = favourites.size() - 1; i >= 0; i--) {
            if (ids.contains(s(favourites.get(i).getAsJsonObject(), "rec_id"))) {
                favourites.remove(i);
            }
        }
        return before == favourites.size() ? json(obj("error", "1", "num", before, "msg", "没有这条收藏"))
                : json(obj("error", "0", "num", favourites.size(), "msg", "删除成功"));
    }

    private String isCollected(StoreServer.Req r) {
        JsonObject user = r.params.containsKey("user_id") ? user(r.get("user_id")) : collector(r);
        JsonArray out = new JsonArray();
        for (String gid : r.get("gid").split(",")) {
            JsonObject found = null;
            for (JsonElement f : user == null ? new JsonArray() : user.getAsJsonArray("favourites")) {
                if (s(f.getAsJsonObject(), "goods_id").equals(gid)) {
                    found = f.getAsJsonObject();
                }
            }
            out.add(obj("goods_id", gid, "user_id", user == null ? "" : s(user, "user_id"),
                    "rec_id", found == null ? "" : s(found, "rec_id"), "is_collect", found == null ? "0" : "1"));
        }
        return json(out);
    }

    /** Goods facts for the favourites screen's category and style groups: data={"param":{"goods_id":"1,2"}}. */
    private String goodsRule(String data) {
        JsonArray rows = new JsonArray();
        String ids = data.isEmpty() ? "" : s(JsonParser.parseString(data).getAsJsonObject().getAsJsonObject("param"), "goods_id");
        for (String id : ids.split(",")) {
            JsonObject g = goods(id);
            if (g != null) {
                rows.add(obj("goodsId", id, "goodsName", s(g, "name"), "effectPrice", s(g, "price"), "effectPriceType", "shop_price",
                        "goodsThumb", thumb(g, ""), "goodsThumb1", thumb(g, "_1"), "catName", s(category(s(g, "cat")), "cat_name"),
                        "styleName", style(g), "brandName", brand(g), "TotalSoldCount", s(g, "sold")));
            }
        }
        return json(obj("code", "0", "description", "", "rows", rows));
    }

    // ---- look-ups and JSON helpers

    /** The logged-in user, or the device (its session) while nobody is logged in. */
    private JsonObject collector(StoreServer.Req r) {
        JsonObject user = sessionUser(r);
        return user != null || r.session == null || !sessions.containsKey(r.session) ? user
                : guests.computeIfAbsent(r.session, k -> obj("user_id", "", "favourites", new JsonArray()));
    }

    private JsonObject sessionUser(StoreServer.Req r) {
        return r.session == null ? null : user(sessions.get(r.session));
    }

    private JsonObject user(String id) {
        return users.stream().filter(u -> s(u, "user_id").equals(id)).findFirst().orElse(null);
    }

    private JsonObject goods(String id) {
        return goods.stream().filter(g -> s(g, "id").equals(id)).findFirst().orElse(null);
    }

    /** Goods of a category or of any of its children. */
    private List<JsonObject> inCategory(String catId) {
        List<String> ids = new ArrayList<>();
        ids.add(catId);
        for (JsonObject parent : all("categories")) {
            if (s(parent, "cat_id").equals(catId)) {
                parent.getAsJsonArray("children").forEach(c -> ids.add(s(c.getAsJsonObject(), "cat_id")));
            }
        }
        return goods.stream().filter(g -> ids.contains(s(g, "cat"))).collect(Collectors.toList());
    }

    private JsonObject category(String catId) {
        return categoryWhere(c -> s(c, "cat_id").equals(catId));
    }

    private JsonObject categoryByPinyin(String pinyin) {
        return pinyin.isEmpty() ? null : categoryWhere(c -> s(c, "pinyin").equals(pinyin));
    }

    private JsonObject categoryWhere(Predicate<JsonObject> test) {
        for (JsonObject parent : all("categories")) {
            if (test.test(parent)) {
                return parent;
            }
            for (JsonElement c : parent.getAsJsonArray("children")) {
                if (test.test(c.getAsJsonObject())) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private String style(JsonObject o) {
        return s(cat.getAsJsonObject("styles"), s(o, "style"));
    }

    private String brand(JsonObject o) {
        return s(cat.getAsJsonObject("brands"), s(o, "brand"));
    }

    private String uri(JsonObject g) {
        return "category-" + s(category(s(g, "cat")), "pinyin") + "/goods-" + s(g, "id") + ".html";
    }

    private static String thumb(JsonObject g, String suffix) {
        return "images/goods/" + s(g, "id") + suffix + ".png";
    }

    private static double price(JsonObject g) {
        return g.get("price").getAsDouble();
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        cat.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private JsonObject find(String list, String key, String value) {
        return all(list).stream().filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / Math.max(1, size);
    }

    private static int num(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(i instanceof JsonElement ? (JsonElement) i : new Gson().toJsonTree(i)));
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        return o;
    }

    private static String json(JsonElement e) {
        return e.toString();
    }
}
