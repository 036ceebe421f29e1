package goodsserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The routes of the Today page, from {@code today.json} (title, floating ad, new arrivals and their
 * banner strips), {@code today_categories.json} and the shared {@code goods.json}.
 *
 * <ul>
 * <li>{@code today/title}: {@code {logo, hot_word}}; {@code today/ad}: {@code {img_url}}, null when
 * there is no ad.</li>
 * <li>{@code today/category}: the categories {@code [{cid, name, image}]}.</li>
 * <li>{@code today/new}: {@code {banners, ads, double_eleven, list}}, the list being the goods named in
 * {@code new}, in that order.</li>
 * <li>{@code today/goods}, {@code cid}: one page ({@link GoodsServer#page}) of the category's goods,
 * sorted by {@code order} as goods/nine sorts, plus the category's {@code image}; status 1 for an
 * unknown cid.</li>
 * <li>{@code today/search}, {@code kw}: {@code {url}} of a page listing the goods whose title holds the
 * word.</li>
 * </ul>
 * <p>Part of the goods-server stand-in ({@link GoodsServer}), not of the app.
 */
public final class TodayRoutes {

    private TodayRoutes() {
    }

    public static void register(final GoodsServer server) {
        server.route("today/title", query -> pick(today(server), "logo", "hot_word"));
        server.route("today/ad", query -> "".equals(today(server).get("ad")) ? null
                : Collections.singletonMap("img_url", today(server).get("ad")));
        server.route("today/category", query -> server.data("today_categories.json"));
        server.route("today/new", query -> newArrivals(server));
        server.route("today/goods", query -> categoryGoods(server, query));
        server.route("today/search", query -> search(server, query.getOrDefault("kw", "")));
    }

    static Map<String, Object> today(GoodsServer server) {
        return server.data("today.json").get(0);
    }

    private static Map<String, Object> pick(Map<String, Object> record, String... keys) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            result.put(key, record.get(key));
        }
        return result;
    }

    static Map<String, Object> newArrivals(GoodsServer server) {
        Map<String, Object> today = today(server);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object id : (List<?>) today.get("new")) {
            for (Map<String, Object> goods : server.data(NineNineRoutes.FILE)) {
                if (id.equals(goods.get("id"))) {
                    list.add(goods);
                }
            }
        }
        Map<String, Object> result = pick(today, "banners", "ads", "double_eleven");
        result.put("list", list);
        return result;
    }

    static Map<String, Object> categoryGoods(GoodsServer server, Map<String, String> query)
            throws GoodsServer.Failure {
        String cid = query.get("cid");
        for (Map<String, Object> category : server.data("today_categories.json")) {
            if (category.get("cid").equals(cid)) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> goods : server.data(NineNineRoutes.FILE)) {
                    if (cid.equals(goods.get("cid"))) {
                        list.add(goods);
                    }
                }
                NineNineRoutes.sort(list, query.get("order"));
                Map<String, Object> result = GoodsServer.page(list, query);
                result.put("image", category.get("image"));
                return result;
            }
        }
        throw new GoodsServer.Failure("unknown category " + cid);
    }

    static Map<String, String> search(GoodsServer server, String word) {
        StringBuilder page = new StringBuilder("<ul>\n");
        for (Map<String, Object> goods : server.data(NineNineRoutes.FILE)) {
            if (String.valueOf(goods.get("title")).contains(word)) {
                page.append("<li>").append(GoodsServer.html(goods.get("title"))).append("</li>\n");
            }
        }
        page.append("</ul>\n");
        String name = "search-" + new BigInteger(1, word.getBytes(StandardCharsets.UTF_8)).toString(16);
        server.htmlPage(name, word, page.toString());
        return Collections.singletonMap("url", server.baseUrl() + "page/" + name + ".html");
    }
}
