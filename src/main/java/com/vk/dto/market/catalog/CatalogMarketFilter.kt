/*
 * Carries a market catalog's filter state: a price range with its currency, a city, category ids
 * and distance settings. It is built from a JSON object, directly or through PARSER, or restored
 * from a Serializer stream. serializeTo and the Serializer constructor must keep the same field
 * order, because the stream holds values only, with no field names.
 */
package com.vk.dto.market.catalog

import com.vk.core.extensions.getIntOrNull
import com.vk.core.extensions.getLongOrNull
import com.vk.core.serialize.Serializer
import com.vk.dto.common.Currency
import api.request2.JsonParser
import org.json.JSONObject

data class CatalogMarketFilter(
    val priceFrom: Long?, val priceTo: Long?, val priceCurrency: Currency,
    val cityId: String,
    val categoryTreeId: Int?, val rootCategoryId: Int?, val categoryId: Int?,
    val distance: Int?, val distanceDefault: Int?, val distanceOptions: List<CatalogMarketDistanceOption>?
): Serializer.StreamParcelableAdapter() {

    /**
     * The nullable writers let price bounds, category ids and distances round-trip as null, and
     * the order here must match the Serializer constructor exactly.
     */
    override fun serializeTo(s: Serializer) = with(s) {
        writeNullableLong(priceFrom)
        writeNullableLong(priceTo)
        writeParcelable(priceCurrency)
        writeString(cityId)
        writeNullableInt(categoryTreeId)
        writeNullableInt(rootCategoryId)
        writeNullableInt(categoryId)
        writeNullableInt(distance)
        writeNullableInt(distanceDefault)
        writeParcelableList(distanceOptions)
    }

    companion object CREATOR : Serializer.Creator<CatalogMarketFilter> {
        override fun createFromSerializer(s: Serializer): CatalogMarketFilter = CatalogMarketFilter(s)

        override fun newArray(size: Int): Array<CatalogMarketFilter?> = arrayOfNulls(size)

        /**
         * Wraps the JSON constructor for callers that take a JsonParser object rather than calling
         * a constructor.
         */
        val PARSER = object : JsonParser<CatalogMarketFilter> {
            override fun parse(json: JSONObject) = CatalogMarketFilter(json)
        }
    }

    /**
     * Currency and cityId are required, so a null read for either throws through the non-null
     * assertions, while the other fields may come back null.
     */
    constructor(s: Serializer) : this(
            priceFrom = s.readNullableLong(),
            priceTo = s.readNullableLong(),
            priceCurrency = s.readParcelable(Currency::class.java.classLoader)!!,
            cityId = s.readString()!!,
            categoryTreeId = s.readNullableInt(),
            rootCategoryId = s.readNullableInt(),
            categoryId = s.readNullableInt(),
            distance = s.readNullableInt(),
            distanceDefault = s.readNullableInt(),
            distanceOptions = s.readParcelableList(CatalogMarketDistanceOption::class.java.classLoader)
    )

    /**
     * JSON keys differ from the property names, for example price_min feeds priceFrom and
     * classifieds_city_id feeds cityId. With org.json, price_currency, classifieds_city_id and
     * distance_options must be present, while the other keys may be absent and become null.
     */
    constructor(json: JSONObject) : this(
            priceFrom = json.getLongOrNull("price_min"),
            priceTo = json.getLongOrNull("price_max"),
            priceCurrency = Currency.fromJson(json.getJSONObject("price_currency")),
            cityId = json.getString("classifieds_city_id"),
            categoryTreeId = json.getIntOrNull("category_tree_id"),
            rootCategoryId = json.getIntOrNull("root_category_id"),
            categoryId = json.getIntOrNull("category_id"),
            distance = json.getIntOrNull("distance"),
            distanceDefault = json.getIntOrNull("distance_default"),
            distanceOptions = json
                    .getJSONArray("distance_options")
                    ?.let { array ->
                        val list = ArrayList<CatalogMarketDistanceOption>(array.length())
                        // Each array element becomes one option, so a three-element array yields a
                        // list of three options in the same order.
                        for (i in 0 until array.length()) {
                            list.add(CatalogMarketDistanceOption(array.getJSONObject(i)))
                        }
                        list
                    }
    )
}
