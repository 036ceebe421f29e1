/*
 * Holds one rush goods item read from JSON, with fields named after the JSON keys. It also has
 * three transient fields that Gson skips when reading or writing, and these are set at run time.
 * Only rushRoundTag, countTime and countTag have setters; the parsed fields are read-only.
 */
package com.norrilor.shoppingguide.model;

/**
 * A goods item of a rush round (route ddq/every). rushRoundTag, countTime and countTag are set by
 * the app, not read from the JSON.
 */
public class EveryRushGoodsBean {
    private String id;
    private String name;
    private String pic_url;
    private String start_time;
    private String activity_type;
    private String yijuhua;
    private String hd_leixing;
    private String substract;
    private double sale_price;
    private int item_sold_num;
    private long server_time;

    /**
     * Initialised so it is not null before anyone sets it.
     */
    private transient String rushRoundTag = "";
    /**
     * Read as seconds by RecEveryRushingGoodsListAdapter, which adds one hour to the largest of
     * them to get its timer length; zero until set.
     */
    private transient long countTime;
    /**
     * Holds the state a row was last fully bound with. On each tick that adapter compares it to
     * the current state to choose between a full rebind and a countdown-only update.
     */
    private transient int countTag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public String getYijuhua() {
        return yijuhua;
    }

    public String getHd_leixing() {
        return hd_leixing;
    }

    public String getSubstract() {
        return substract;
    }

    public double getSale_price() {
        return sale_price;
    }

    public int getItem_sold_num() {
        return item_sold_num;
    }

    public long getServer_time() {
        return server_time;
    }

    public String getRushRoundTag() {
        return rushRoundTag;
    }

    public void setRushRoundTag(String rushRoundTag) {
        this.rushRoundTag = rushRoundTag;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public int getCountTag() {
        return countTag;
    }

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }
}
