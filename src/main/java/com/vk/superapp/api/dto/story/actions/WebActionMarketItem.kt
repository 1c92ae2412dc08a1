/*
 * Models a market item story sticker action with a required title and an optional product id,
 * owner and link. Instances are written to a Serializer stream and rebuilt from it in one shared
 * order: title, productId, ownerId, link. productId goes through the nullable long read and write
 * methods. Objects are built from JSON through parse, which turns the raw numeric owner id into a
 * UserId.
 */
package com.vk.superapp.api.dto.story.actions

import app.dto.userid.UserIdUtils
import com.vk.core.extensions.optLongOrNull
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * Action: Market Item
 */
class WebActionMarketItem(
    val title: String,
    val productId: Long?,
    val ownerId: UserId?,
    val link: String?
) : StickerAction() {
    override val stickerType = WebStickerType.MARKET_ITEM

    /**
     * The owner is restored with the class loader of UserId, so the UserId parcelable type can be
     * resolved while reading.
     */
    constructor(parcel: Serializer) : this(
        title = parcel.readString()!!,
        productId = parcel.readNullableLong(),
        ownerId = parcel.readParcelable(UserId::class.java.classLoader),
        link = parcel.readString()
    )

    override fun serializeTo(parcel: Serializer) = with(parcel) {
        writeString(title)
        writeNullableLong(productId)
        writeParcelable(ownerId)
        writeString(link)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionMarketItem) return false
        if (title != other.title) return false
        if (productId != other.productId) return false
        if (ownerId != other.ownerId) return false
        if (link != other.link) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Each nullable field adds 0 when null; for title "a" (hash 97) with all else null the
        // result is 97 * 31 * 31 * 31 = 2889727.
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebActionMarketItem(title=$title, productId=$productId, ownerId=$ownerId, link=$link)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionMarketItem> {
            override fun createFromSerializer(source: Serializer) = WebActionMarketItem(source)
            override fun newArray(size: Int) = arrayOfNulls<WebActionMarketItem>(size)
        }

        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebActionMarketItem {
            // product_id and owner_id are optional. An absent owner id stays null, and only a
            // present one is turned into a UserId by UserIdUtils.fromLong. title, read below with
            // getString, is required and throws JSONException when missing.
            val productId: Long? = json.optLongOrNull("product_id")
            val ownerIcd: Long? = json.optLongOrNull("owner_id")
            return WebActionMarketItem(
                title = json.getString("title"),
                productId = productId,
                ownerId = ownerIcd?.let(UserIdUtils::fromLong),
                link = json.optString("link", null)
            )
        }
    }
}
