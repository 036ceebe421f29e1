package goodsserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The routes of the two rush-round lists, from {@code ddq_goods.json} and {@code ddq_banners.json}.
 * A goods record's {@code minutes} is its start relative to the time of the answer; the answer's
 * {@code start_time} is that start ("yyyy-MM-dd HH:mm:ss", GMT+08:00) and {@code server_time} the
 * time of the answer (epoch seconds). Goods come by start time, those of one start in the file's order.
 *
 * <ul>
 * <li>{@code ddq/round}, {@code round}: the goods of the round (records with that {@code round})
 * whose round has not ended, i.e. that started less than an hour ago or start later.</li>
 * <li>{@code ddq/goods}, {@code type}: {@code {"banners": [{url}], "list": [goods]}}, the banners and
 * the goods of the type (records with that {@code type}).</li>
 * </ul>
 * <p>Part of the goods-server stand-in ({@link GoodsServer}), not of the app.
 */
public final class DdqRoutes {

    static final String FILE = "ddq_goods.json";

    private DdqRoutes() {
    }

    public static void register(final GoodsServer server) {
        server.route("ddq/round", query -> goods(server, "round", query.get("round"), 3600L));
        server.route("ddq/goods", query -> {
            String type = query.get("type");
            List<Map<String, String>> banners = new ArrayList<>();
            for (Map<String, Object> banner : server.data("ddq_banners.json")) {
                if (String.valueOf(banner.get("type")).equals(type)) {
                    banners.add(Collections.singletonMap("url", (String) banner.get("url")));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("banners", banners);
            answer.put("list", goods(server, "type", type, Long.MAX_VALUE));
            return answer;
        });
    }

    /** The records whose {@code key} is {@code value} and that started less than {@code maxAge} s ago. */
    static List<Map<String, Object>> goods(GoodsServer server, String key, String value, long maxAge)
            throws GoodsServer.Failure {
        if (value == null || value.isEmpty()) {
            throw new GoodsServer.Failure("no " + key);
        }
        long now = GoodsServer.now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : server.data(FILE)) {
            long start = now + ((Number) record.get("minutes")).longValue() * 60L;
            if (value.equals(String.valueOf(record.get(key))) && now - start < maxAge) {
                Map<String, Object> goods = new LinkedHashMap<>(record);
                goods.keySet().removeAll(Arrays.asList("minutes", "round", "type"));
                goods.put("start_time", GoodsServer.time(start));
                goods.put("server_time", now);
                list.add(goods);
            }
        }
        // List.sort is stable; "yyyy-MM-dd HH:mm:ss" sorts as the time it names
        list.sort((a, b) -> ((String) a.get("start_time")).compareTo((String) b.get("start_time")));
        return list;
    }
}
