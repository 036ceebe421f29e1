package goodsserver;

import java.util.Collections;
import java.util.Map;

/**
 * The routes of the personal page (IndexPersonalFragment), from {@code app_versions.json},
 * {@code app_share.json} and {@code personal_pages.json}.
 *
 * <ul>
 * <li>{@code app/version}: the newest release, {@code {"version_code":n,"version_name":"x.y"}}, the one with
 * the highest {@code version_code}.</li>
 * <li>{@code app/share}: {@code {"text":"..."}}, the share text.</li>
 * <li>{@code personal/page}, {@code code}: {@code {"url":"<base>page/personal-<code>.html"}} for a code of the
 * pages (personal pages 20005-20008, shopping pages 30001-30004), status 1 for another. The pages are
 * registered from the same data.</li>
 * </ul>
 * <p>Part of the goods-server stand-in ({@link GoodsServer}), not of the app.
 */
public final class PersonalRoutes {

    static final String VERSIONS = "app_versions.json";
    static final String SHARE = "app_share.json";
    static final String PAGES = "personal_pages.json";

    private PersonalRoutes() {
    }

    public static void register(final GoodsServer server) {
        server.route("app/version", query -> newest(server));
        server.route("app/share", query -> server.data(SHARE).get(0));
        server.route("personal/page", query -> pageAddress(server, query));
        for (Map<String, Object> page : server.data(PAGES)) {
            server.htmlPage(pageName(page.get("code")), page.get("title"),
                    "<p>" + GoodsServer.html(page.get("text")) + "</p>\n");
        }
    }

    static Map<String, Object> newest(GoodsServer server) {
        Map<String, Object> newest = null;
        for (Map<String, Object> release : server.data(VERSIONS)) {
            if (newest == null || ((Number) release.get("version_code")).longValue()
                    > ((Number) newest.get("version_code")).longValue()) {
                newest = release;
            }
        }
        return newest;
    }

    static Map<String, String> pageAddress(GoodsServer server, Map<String, String> query)
            throws GoodsServer.Failure {
        String code = query.get("code");
        for (Map<String, Object> page : server.data(PAGES)) {
            if (String.valueOf(page.get("code")).equals(code)) {
                return Collections.singletonMap("url", server.baseUrl() + "page/" + pageName(code) + ".html");
            }
        }
        throw new GoodsServer.Failure("no page for code " + code);
    }

    static String pageName(Object code) {
        return "personal-" + code;
    }
}
