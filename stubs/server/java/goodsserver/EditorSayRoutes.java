package goodsserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The pages of the editor-says page (IndexEditorSayFragment's web view), from {@code editor_say.json}.
 *
 * <p>{@code /page/editor.html}: the editor's picks by day, newest first (a pick's {@code days} counts back
 * from the server's start; the day shows as "yyyy-MM-dd", GMT+08:00), each with the editor's words and a
 * link to its own page {@code /page/editor-<id>.html} (picture, price after the coupon, the words).
 * <p>Part of the goods-server stand-in ({@link GoodsServer}), not of the app.
 */
public final class EditorSayRoutes {

    static final String FILE = "editor_say.json";

    private EditorSayRoutes() {
    }

    public static void register(GoodsServer server) {
        List<Map<String, Object>> picks = new ArrayList<>(server.data(FILE));
        // List.sort is stable: the picks of one day keep the file's order.
        picks.sort(Comparator.comparingLong(pick -> days(pick)));
        StringBuilder list = new StringBuilder();
        String shownDay = null;
        for (Map<String, Object> pick : picks) {
            String day = GoodsServer.time(GoodsServer.now() - days(pick) * 86400L).substring(0, 10);
            if (!day.equals(shownDay)) {
                list.append("<h3>").append(day).append("</h3>\n");
                shownDay = day;
            }
            String name = "editor-" + pick.get("id");
            String say = "<p>" + GoodsServer.html(pick.get("say")) + "</p>\n";
            list.append("<a href=\"").append(name).append(".html\">").append(GoodsServer.html(pick.get("title")))
                    .append("</a>\n").append(say);
            server.htmlPage(name, pick.get("title"), "<img src=\"" + GoodsServer.html(pick.get("image"))
                    + "\" width=\"120\" height=\"120\">\n<p>券后 ¥" + afterCoupon(pick) + "</p>\n" + say);
        }
        server.htmlPage("editor", "小编说", list.toString());
    }

    private static long days(Map<String, Object> pick) {
        return ((Number) pick.get("days")).longValue();
    }

    /** The price less the coupon, without trailing zeros ("19.9", "69"). */
    private static String afterCoupon(Map<String, Object> pick) {
        double price = ((Number) pick.get("price")).doubleValue() - ((Number) pick.get("coupon_value")).doubleValue();
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
