/*
 * Models a story sticker that points to a video by owner and video id, with an optional style
 * string. Instances are built in one of two ways: from JSON through the companion's create, which
 * validates the owner and uses the base factory to parse id, area and timeline, or from a
 * Serializer through CREATOR. serializeTo writes the same fields in the same order that the
 * secondary constructor reads them. toJson, equals and hashCode add the video fields on top of the
 * base sticker's.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import ids.IdConverter
import org.json.JSONException
import org.json.JSONObject
import timeline.LoginBindings

class ClickableVideo(
    id: Long,
    area: List<WebClickablePoint>,
    clickTimeline: LoginBindings?,
    val owner: UserId,
    val videoId: Int,
    val style: String?,
) : ClickableSticker(id, area, clickTimeline) {

    override val type: WebStickerType
        get() = WebStickerType.VK_VIDEO

    /**
     * Computed once at construction by joining the owner's string form and videoId with an
     * underscore; it is not compared in equals but derives from fields that are.
     */
    val key: String = "${owner}_$videoId"

    /**
     * Reads the fields in exactly the order serializeTo writes them. A missing area list becomes
     * an empty one, while a missing owner fails the non-null assertion.
     */
    constructor(serializer: Serializer) : this(
        serializer.readLong(),
        serializer.readList(WebClickablePoint::class.java) ?: ArrayList(),
        serializer.readSerializable(),
        serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!,
        serializer.readInt(),
        serializer.readString()
    )

    /**
     * Any change to the field order here must be mirrored in the serializer constructor, or every
     * later read will be misaligned.
     */
    override fun serializeTo(serializer: Serializer) {
        with(serializer) {
            writeLong(id)
            writeList(area)
            writeSerializable(clickTimeline)
            writeParcelable(owner)
            writeInt(videoId)
            writeString(style)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickableVideo) return false
        // Defers to the base class's equality before comparing the video-specific fields.
        if (!super.equals(other)) return false

        if (owner != other.owner) return false
        if (videoId != other.videoId) return false
        if (style != other.style) return false

        return true
    }

    /**
     * Mixes the base hash with the same three fields that equals compares, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toJson(): JSONObject {
        return super.toJson().apply {
            put("owner_id", owner)
            put("video_id", videoId)
            // With org.json, putting a null style removes the key instead of writing a JSON null.
            put("style", style)
        }
    }

    companion object ClickableVideoFactory {
        @JvmField
        val CREATOR: Serializer.Creator<ClickableVideo> = object : Serializer.Creator<ClickableVideo> {
            override fun createFromSerializer(serializer: Serializer) = ClickableVideo(serializer)
            override fun newArray(i: Int) = arrayOfNulls<ClickableVideo>(i)
        }

        /**
         * A missing owner_id reads as 0 through optLong, while a missing or non-numeric video_id
         * makes getInt throw JSONException, which is caught below and turned into null.
         */
        fun create(json: JSONObject): ClickableVideo? {
            return try {
                val ownerId = UserId(json.optLong("owner_id"))
                val videoId = json.getInt("video_id")
                // optString without a fallback returns a non-null string, so stickers built from
                // JSON always carry a non-null style.
                val style = json.optString("style")

                // The id, area and timeline are parsed only once IdConverter accepts the owner;
                // otherwise the sticker is dropped as null.
                if (IdConverter.isValid(ownerId)) {
                    val id = ClickableSticker.ClickableStickerFactory.parseId(json)
                    val area = ClickableSticker.ClickableStickerFactory.parseArea(json)
                    val timeline = ClickableSticker.ClickableStickerFactory.parseTimeline(json)

                    ClickableVideo(
                        id = id,
                        area = area,
                        clickTimeline = timeline,
                        owner = ownerId,
                        videoId = videoId,
                        style = style
                    )
                } else {
                    null
                }
            } catch (e: JSONException) {
                L.error(e, "Invalid data from clickable video sticker!")
                null
            }
        }
    }
}
