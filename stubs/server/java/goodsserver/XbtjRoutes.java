package goodsserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The route of the editor's picks screen (XbtjActivity), from {@code xbtj.json}: records tagged by
 * {@code day}, an offset from today (0 today, -1 yesterday); a record with {@code banner} is a banner
 * image of its day, the others are picks (GoodsNormalBean fields).
 *
 * <p>{@code goods/xbtj}, {@code day}: "today" or "yesterday"; {@code {"banners":[...],"list":[...]}},
 * the day's banner images and picks in the file's order.
 * <p>Part of the goods-server stand-in ({@link GoodsServer}), not of the app.
 */
public final class XbtjRoutes {

    static final String FILE = "xbtj.json";

    private XbtjRoutes() {
    }

    public static void register(final GoodsServer server) {
        server.route("goods/xbtj", query -> day(server, query));
    }

    static Map<String, Object> day(GoodsServer server, Map<String, String> query) throws GoodsServer.Failure {
        String day = query.get("day");
        long offset;
        if ("today".equals(day)) {
            offset = 0;
        } else if ("yesterday".equals(day)) {
            offset = -1;
        } else {
            throw new GoodsServer.Failure("day must be today or yesterday, not " + day);
        }
        List<Object> images = new ArrayList<>();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> record : server.data(FILE)) {
            if (((Number) record.get("day")).longValue() != offset) {
                continue;
            }
            if (record.containsKey("banner")) {
                images.add(record.get("banner"));
            } else {
                Map<String, Object> goods = new LinkedHashMap<>(record);
                goods.remove("day");
                list.add(goods);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("banners", images);
        result.put("list", list);
        return result;
    }
}
