/*
 * Models a market-item sticker that can carry a Good, a link SnippetAttachment, or both, and
 * copies some of their values into flat fields. fromJson parses clickable_area into points itself,
 * builds the Good from market_item and the attachment from link_object. It then takes the item id,
 * owner and image from the Good, and the url and photo from the attachment. Every extra field is
 * nullable, and serializeTo writes them in the order the Serializer constructor reads them back.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.dto.attachments.SnippetAttachment
import com.vk.dto.common.Good
import com.vk.dto.common.Image
import com.vk.dto.common.id.UserId
import com.vk.dto.photo.Photo
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject
import kotlin.ranges.LongRange

class ClickableMarketItem(
    id: Int,
    points: List<WebClickablePoint>,
    bounds: LongRange?,
    val marketItemId: Long?,
    val ownerId: UserId?,
    val linkUrl: String?,
    val image: Image?,
    val photo: Photo?,
    val good: Good?,
    val attachment: SnippetAttachment?
) : ClickableSticker(id, points, bounds) {

    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList(WebClickablePoint::class.java.classLoader) ?: ArrayList(),
        s.readBounds(),
        s.readNullableLong(),
        s.readParcelable(UserId::class.java.classLoader),
        s.readString(),
        s.readStreamParcelable(Image::class.java.classLoader),
        s.readStreamParcelable(Photo::class.java.classLoader),
        s.readStreamParcelable(Good::class.java.classLoader),
        s.readStreamParcelable(SnippetAttachment::class.java.classLoader)
    )

    val stickerType: WebStickerType get() = WebStickerType.MARKET_ITEM

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeList(points)
        s.writeBounds(bounds)
        // writeNullableLong pairs with readNullableLong in the constructor, so a sticker without a
        // Good reads back with a null marketItemId.
        s.writeNullableLong(marketItemId)
        s.writeParcelable(ownerId)
        s.writeString(linkUrl)
        s.writeStreamParcelable(image)
        s.writeStreamParcelable(photo)
        s.writeStreamParcelable(good)
        s.writeStreamParcelable(attachment)
    }

    companion object {
        @JvmField val CREATOR = object : Serializer.Creator<ClickableMarketItem> {
            override fun newArray(size: Int): Array<ClickableMarketItem?> = arrayOfNulls(size)
            override fun createFromSerializer(s: Serializer): ClickableMarketItem = ClickableMarketItem(s)
        }

        fun fromJson(json: JSONObject): ClickableMarketItem {
            val optionsArray = json.optJSONArray("clickable_area")
            // A missing clickable_area gives an empty point list. Each array element must be a
            // JSON object, because getJSONObject throws otherwise.
            val points = if (optionsArray != null) {
                mutableListOf<WebClickablePoint>().apply {
                    repeat(optionsArray.length()) { index ->
                        val item = optionsArray.getJSONObject(index)
                        add(WebClickablePoint.parse(item))
                    }
                }
            } else {
                emptyList()
            }
            // Each source is optional. With only link_object present, marketItemId, ownerId, image
            // and good stay null, while linkUrl and photo are filled.
            val marketItem = json.optJSONObject("market_item")?.let { Good(it, null) }
            val link = json.optJSONObject("link_object")?.let { SnippetAttachment.fromJson(it, null) }

            val image = marketItem?.image
            val photo = link?.photo

            // The points passed here come from the loop above, not from the parsePoints helper
            // that the other stickers use.
            return ClickableMarketItem(
                parseId(json),
                marketItemId = marketItem?.id,
                ownerId = marketItem?.ownerId,
                linkUrl = link?.awayLink?.url,
                image = image,
                photo = photo,
                good = marketItem,
                attachment = link,
                points = points,
                bounds = parseBounds(json)
            )
        }
    }

}
