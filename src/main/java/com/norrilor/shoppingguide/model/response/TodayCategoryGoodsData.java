package com.norrilor.shoppingguide.model.response;

/**
 * One page of a Today category's goods, with the category's image ("" when it has none).
 */
public class TodayCategoryGoodsData extends GoodsListData {
    /**
     * Parsed from the same object as the inherited page fields.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
