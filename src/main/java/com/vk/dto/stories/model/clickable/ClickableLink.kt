/*
 * Represents a link sticker whose url is taken from a SnippetAttachment's away link, with an
 * optional title, tooltip text and the attachment itself. fromJson parses link_object into a
 * SnippetAttachment and takes the url from it. serializeTo and the Serializer constructor pass
 * url, title, tooltip and attachment in the same order after the base fields.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.dto.attachments.SnippetAttachment
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject
import kotlin.ranges.LongRange

class ClickableLink(
    id: Int = 0,
    points: List<WebClickablePoint>,
    bounds: LongRange? = null,
    val url: String,
    val title: String? = null,
    val tooltipText: String? = null,
    val attachment: SnippetAttachment? = null,
    val showPreview: Boolean? = false
) : ClickableSticker(id, points, bounds) {

    /**
     * A null url in the stream becomes an empty string, since url is non-null.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList(WebClickablePoint::class.java.classLoader) ?: ArrayList(),
        s.readBounds(),
        s.readString() ?: "",
        s.readString(),
        s.readString(),
        s.readStreamParcelable(SnippetAttachment::class.java.classLoader)
    )

    val stickerType: WebStickerType get() = WebStickerType.LINK

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeList(points)
        s.writeBounds(bounds)
        s.writeString(url)
        s.writeString(title)
        s.writeString(tooltipText)
        s.writeStreamParcelable(attachment)
    }

    companion object {
        @JvmField val CREATOR = object : Serializer.Creator<ClickableLink> {
            override fun newArray(size: Int): Array<ClickableLink?> = arrayOfNulls(size)
            override fun createFromSerializer(s: Serializer): ClickableLink = ClickableLink(s)
        }

        fun fromJson(json: JSONObject): ClickableLink {
            val attach = SnippetAttachment.fromJson(json.optJSONObject("link_object"), null)

            // The url comes from the parsed attachment's away link, not from a top-level JSON
            // field. optString with a null fallback leaves tooltipText null when tooltip_text is
            // missing.
            return ClickableLink(
                parseId(json),
                url = attach.awayLink.url,
                tooltipText = json.optString("tooltip_text", null),
                attachment = attach,
                points = parsePoints(json),
                bounds = parseBounds(json)
            )
        }
    }
}
