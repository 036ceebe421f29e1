package goodsserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The routes of the rush-hour page (IndexDdqFragment's rounds and their rush-buy lists).
 *
 * <ul>
 * <li>{@code ddq/rounds}: the rounds of {@code rush_hour.json}, earliest first. A record's {@code offset}
 * is an hour offset from the start of the current hour; the answer gives the round's {@code id},
 * {@code kind}, {@code start_time} ("yyyy-MM-dd HH:mm:ss", GMT+08:00) and as {@code name} its "HH:mm".</li>
 * <li>{@code ddq/rush_buy}, {@code round}: {@code {"banners": [...], "list": [...]}}, the banner pages of
 * {@code rush_buy_banner.json} and the goods of {@code rush_buy.json} in that round (file order); a
 * round that is not a rush-buy round answers status 1.</li>
 * </ul>
 * <p>Part of the goods-server stand-in ({@link GoodsServer}), not of the app.
 */
public final class RushHourRoutes {

    private RushHourRoutes() {
    }

    public static void register(final GoodsServer server) {
        server.route("ddq/rounds", query -> rounds(server));
        server.route("ddq/rush_buy", query -> rushBuy(server, query.get("round")));
    }

    static List<Map<String, Object>> rounds(GoodsServer server) {
        long hourStart = GoodsServer.hourStart(GoodsServer.now());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : server.data("rush_hour.json")) {
            String start = GoodsServer.time(hourStart + ((Number) record.get("offset")).longValue() * 3600L);
            Map<String, Object> round = new LinkedHashMap<>();
            round.put("id", record.get("id"));
            round.put("name", start.substring(11, 16));
            round.put("kind", record.get("kind"));
            round.put("start_time", start);
            list.add(round);
        }
        // the time text sorts as the time does
        list.sort(Comparator.comparing(round -> (String) round.get("start_time")));
        return list;
    }

    static Map<String, Object> rushBuy(GoodsServer server, String round) throws GoodsServer.Failure {
        boolean known = false;
        for (Map<String, Object> record : server.data("rush_hour.json")) {
            known |= record.get("id").equals(round) && "rush_buy".equals(record.get("kind"));
        }
        if (!known) {
            throw new GoodsServer.Failure("unknown round " + round);
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> record : server.data("rush_buy.json")) {
            if (record.get("round").equals(round)) {
                Map<String, Object> item = new LinkedHashMap<>(record);
                item.remove("round");
                goods.add(item);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("banners", server.data("rush_buy_banner.json"));
        answer.put("list", goods);
        return answer;
    }
}
