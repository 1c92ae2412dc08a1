/*
 * Holds a market banner's title, subtitle and image. parse builds one from JSON, and the parser
 * object forwards to that same function. serializeTo and CREATOR carry the three fields through
 * the stream Serializer in a fixed order.
 */
package com.vk.dto.market

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import api.request2.JsonParser
import org.json.JSONException
import org.json.JSONObject

data class MarketBanner(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val image: Image
) : Serializer.StreamParcelable {
    override fun serializeTo(s: Serializer) = with(s) {
        writeString(title)
        writeString(subtitle)
        writeParcelable(image)
    }

    companion object MarketBannerParser {
        val parser: JsonParser<MarketBanner> = object : JsonParser<MarketBanner> {
            @Throws(JSONException::class)
            override fun parse(json: JSONObject) = this@MarketBannerParser.parse(json)
        }

        /**
         * A missing "title" or "images" throws a JSONException. A missing "subtitle" becomes "".
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject) = MarketBanner(
            title = json.getString("title"),
            subtitle = json.optString("subtitle"),
            image = Image(json.getJSONArray("images"))
        )

        @JvmField
        val CREATOR = object : Serializer.Creator<MarketBanner> {
            // The fields are read in the order serializeTo wrote them. A null for any of them
            // makes requireNotNull throw an IllegalArgumentException.
            override fun createFromSerializer(s: Serializer) = MarketBanner(
                title = requireNotNull(s.readString()),
                subtitle = requireNotNull(s.readString()),
                image = requireNotNull(s.readParcelable<Image>(Image::class.java.classLoader))
            )

            override fun newArray(size: Int): Array<MarketBanner?> = arrayOfNulls(size)
        }
    }
}
