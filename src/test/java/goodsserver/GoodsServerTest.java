package goodsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsServerTest {

    private GoodsServer server;

    @Before
    public void setUp() {
        server = GoodsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyRushSplitsTheRoundsByStartTime() throws Exception {
        JsonArray underWay = data(api("r=ddq%2Fevery&rob=1")).getAsJsonArray();
        // an hour boundary between the two requests changes no id's side: rounds are offsets from each answer's hour
        JsonArray coming = data(api("r=ddq%2Fevery&rob=2")).getAsJsonArray();
        assertTrue(underWay.size() > 0);
        assertTrue(coming.size() > 0);

        Set<String> ids = new HashSet<>();
        long previous = Long.MAX_VALUE;
        for (JsonElement element : underWay) {
            JsonObject goods = element.getAsJsonObject();
            long start = seconds(goods.get("start_time").getAsString());
            assertTrue(start <= goods.get("server_time").getAsLong());
            assertTrue("latest round first", start <= previous);
            assertTrue(goods.get("pic_url").getAsString().startsWith(server.baseUrl() + "img/"));
            previous = start;
            assertTrue(ids.add(goods.get("id").getAsString()));
        }
        previous = Long.MIN_VALUE;
        for (JsonElement element : coming) {
            JsonObject goods = element.getAsJsonObject();
            long start = seconds(goods.get("start_time").getAsString());
            assertTrue(start > goods.get("server_time").getAsLong());
            assertTrue("earliest round first", start >= previous);
            previous = start;
            assertTrue(ids.add(goods.get("id").getAsString()));
        }
        Set<String> all = new HashSet<>();
        for (Map<String, Object> record : server.data("every_rush.json")) {
            all.add((String) record.get("id"));
        }
        assertEquals(all, ids);
        assertEquals(2, server.requestCount("ddq/every"));
    }

    @Test
    public void miuGivesTheAddressOfAServedGoodsPage() throws Exception {
        Map<String, Object> goods = server.data("every_rush.json").get(0);
        JsonObject answer = api("r=ddq%2Fmiu&id=" + goods.get("id"));
        assertEquals(0, answer.get("status").getAsInt());
        String url = answer.getAsJsonObject("data").get("url").getAsString();
        assertTrue(url.startsWith(server.baseUrl() + "page/"));
        assertTrue(new String(get(url), StandardCharsets.UTF_8).contains((String) goods.get("name")));

        JsonObject unknown = api("r=ddq%2Fmiu&id=no-such-goods");
        assertEquals(1, unknown.get("status").getAsInt());
        assertTrue(unknown.get("data").isJsonNull());
    }

    private JsonObject api(String query) throws IOException {
        String body = new String(get(server.baseUrl() + "?" + query), StandardCharsets.UTF_8);
        return new Gson().fromJson(body, JsonObject.class);
    }

    private static JsonElement data(JsonObject answer) {
        assertEquals(0, answer.get("status").getAsInt());
        return answer.get("data");
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            assertEquals(200, connection.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static long seconds(String time) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.parse(time).getTime() / 1000L;
    }
}
