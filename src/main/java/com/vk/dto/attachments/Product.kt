package com.vk.dto.attachments

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.requireField
import com.vk.dto.common.Price
import api.request2.JsonParser

/**
 * The product a link leads to: its price, how many are in stock, who sells it and its category.
 */
class Product(
    val price: Price,
    val stocks: Int,
    val merchant: Merchant,
    val category: ProductCategory?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Read order in createFromSerializer must mirror this: price, stocks, merchant, category.
     */
    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(price)
        s.writeInt(stocks)
        s.writeString(merchant.serverName)
        s.writeStreamParcelable(category)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Product> = object : Serializer.Creator<Product> {
            override fun createFromSerializer(s: Serializer): Product = Product(
                requireField("price", s.readStreamParcelable<Price>(Price::class.java.classLoader)),
                s.readInt(),
                Merchant.parse(s.readString()),
                s.readStreamParcelable<ProductCategory>(ProductCategory::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
        }

        /** From a product object of the API: price, stocks, merchant and category. */
        private val JSON_PARSER = JsonParser { json ->
            Product(
                Price.parse(json.optJSONObject("price")),
                json.optInt("stocks"),
                Merchant.parse(json.optString("merchant")),
                ProductCategory.fromJson(json.optJSONObject("category")),
            )
        }

        @JvmStatic
        fun getJsonParser(): JsonParser<Product> = JSON_PARSER
    }
}
