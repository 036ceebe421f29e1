package goodsserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The route of the 9.9 page (IndexNineNineFragment's two NineNineListFragment tabs), from the shared
 * {@code goods.json}.
 *
 * <p>{@code goods/nine}, {@code tag}: the tab's name; the goods whose {@code tag} is that name, sorted by
 * {@code order} ("default": the file's order, "sales": most sold first, "price": cheapest first; ties
 * keep the file's order), one page of them by {@code page} and {@code page_size} ({@link GoodsServer#page}).
 * <p>Part of the goods-server stand-in ({@link GoodsServer}), not of the app.
 */
public final class NineNineRoutes {

    static final String FILE = "goods.json";

    private NineNineRoutes() {
    }

    public static void register(final GoodsServer server) {
        server.route("goods/nine", query -> GoodsServer.page(nine(server, query), query));
    }

    static List<Map<String, Object>> nine(GoodsServer server, Map<String, String> query) {
        String tag = query.get("tag");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> goods : server.data(FILE)) {
            if (tag != null && tag.equals(goods.get("tag"))) {
                list.add(goods);
            }
        }
        sort(list, query.get("order"));
        return list;
    }

    /** Sorts goods by an {@code order}: "sales" most sold first, "price" cheapest first, else as they are. */
    static void sort(List<Map<String, Object>> list, String order) {
        if ("sales".equals(order)) {
            list.sort(Comparator.comparingLong((Map<String, Object> goods) -> sold(goods)).reversed());
        } else if ("price".equals(order)) {
            list.sort(Comparator.comparingDouble(goods -> ((Number) goods.get("price")).doubleValue()));
        }
    }

    /** {@code sell_num} is text ("1234"); its number. */
    static long sold(Map<String, Object> goods) {
        try {
            return Long.parseLong(String.valueOf(goods.get("sell_num")).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
