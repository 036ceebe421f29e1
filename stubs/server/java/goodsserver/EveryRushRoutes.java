package goodsserver;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The routes of the every-rush page (EveryRushingFragment's two lists), from {@code every_rush.json}.
 *
 * <ul>
 * <li>{@code ddq/every}, {@code rob}: 1 the rounds under way (started at or before the server time),
 * 2 the coming ones. Each record's {@code round} is an hour offset from the start of the current hour;
 * the answer's {@code start_time} is that round's start ("yyyy-MM-dd HH:mm:ss", GMT+08:00) and
 * {@code server_time} the time of the answer (epoch seconds). rob=1 lists the latest round first (the
 * round that began this hour at the top), rob=2 the earliest first; records of one round keep the
 * file's order.</li>
 * <li>{@code ddq/miu}, {@code id}: {@code {"url": "<base>page/goods-<id>.html"}} for a known goods id,
 * status 1 for an unknown one. The pages are registered from the same data.</li>
 * </ul>
 * <p>Part of the goods-server stand-in ({@link GoodsServer}), not of the app.
 */
public final class EveryRushRoutes {

    static final String FILE = "every_rush.json";

    private EveryRushRoutes() {
    }

    public static void register(final GoodsServer server) {
        server.route("ddq/every", query -> every(server, query));
        server.route("ddq/miu", query -> goodsPageAddress(server, query));
        for (Map<String, Object> goods : server.data(FILE)) {
            server.htmlPage(pageName(goods.get("id")), goods.get("name"), goodsPage(goods));
        }
    }

    static List<Map<String, Object>> every(GoodsServer server, Map<String, String> query)
            throws GoodsServer.Failure {
        String rob = query.get("rob");
        if (!"1".equals(rob) && !"2".equals(rob)) {
            throw new GoodsServer.Failure("rob must be 1 (under way) or 2 (coming), not " + rob);
        }
        boolean underWay = "1".equals(rob);
        long now = GoodsServer.now();
        long hourStart = GoodsServer.hourStart(now);

        List<Map.Entry<Long, Map<String, Object>>> picked = new ArrayList<>();
        for (Map<String, Object> record : server.data(FILE)) {
            long start = hourStart + ((Number) record.get("round")).longValue() * 3600L;
            if ((start <= now) != underWay) {
                continue;
            }
            Map<String, Object> goods = new LinkedHashMap<>(record);
            goods.remove("round");
            goods.put("start_time", GoodsServer.time(start));
            goods.put("server_time", now);
            picked.add(new AbstractMap.SimpleEntry<>(start, goods));
        }
        Comparator<Map.Entry<Long, Map<String, Object>>> byStart = Comparator.comparing(Map.Entry::getKey);
        // List.sort is stable: the goods of one round stay in the file's order.
        picked.sort(underWay ? byStart.reversed() : byStart);

        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, Map<String, Object>> entry : picked) {
            list.add(entry.getValue());
        }
        return list;
    }

    static Map<String, String> goodsPageAddress(GoodsServer server, Map<String, String> query)
            throws GoodsServer.Failure {
        String id = query.get("id");
        for (Map<String, Object> goods : server.data(FILE)) {
            if (id != null && id.equals(goods.get("id"))) {
                return Collections.singletonMap("url", server.baseUrl() + "page/" + pageName(id) + ".html");
            }
        }
        throw new GoodsServer.Failure("unknown goods id " + id);
    }

    static String pageName(Object id) {
        return "goods-" + id;
    }

    private static String goodsPage(Map<String, Object> goods) {
        StringBuilder page = new StringBuilder();
        page.append("<img src=\"").append(GoodsServer.html(goods.get("pic_url")))
                .append("\" width=\"120\" height=\"120\">\n")
                .append("<p>¥").append(GoodsServer.html(goods.get("sale_price"))).append("</p>\n");
        Object yijuhua = goods.get("yijuhua");
        if (yijuhua != null && !"".equals(yijuhua)) {
            page.append("<p>").append(GoodsServer.html(yijuhua)).append("</p>\n");
        }
        return page.toString();
    }
}
