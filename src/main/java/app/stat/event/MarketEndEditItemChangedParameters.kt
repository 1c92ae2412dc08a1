/*
 * Holds one nullable Int per item attribute that can change during editing. Each attribute is
 * mapped by @SerializedName to a snake_case JSON key, such as item_name or old_price. Every field
 * defaults to null and is private, so it can only be set through the constructor.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class MarketEndEditItemChangedParameters(
    @SerializedName("category_1")
    private val category1: Int? = null,
    @SerializedName("category_2")
    private val category2: Int? = null,
    @SerializedName("item_name")
    private val itemName: Int? = null,
    @SerializedName("sku")
    private val sku: Int? = null,
    @SerializedName("description")
    private val description: Int? = null,
    @SerializedName("photo")
    private val photo: Int? = null,
    @SerializedName("video")
    private val video: Int? = null,
    @SerializedName("price")
    private val price: Int? = null,
    @SerializedName("old_price")
    private val oldPrice: Int? = null,
    @SerializedName("item_weight")
    private val itemWeight: Int? = null,
    @SerializedName("item_height")
    private val itemHeight: Int? = null,
    @SerializedName("item_width")
    private val itemWidth: Int? = null,
    @SerializedName("item_length")
    private val itemLength: Int? = null,
    @SerializedName("in_stock_cnt")
    private val inStockCnt: Int? = null,
    @SerializedName("album")
    private val album: Int? = null,
    @SerializedName("has_attendant_items")
    private val hasAttendantItems: Int? = null
)
