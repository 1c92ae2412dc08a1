/*
 * Carries a question sticker on a story: a WebActionQuestion and an anonymous flag alongside the
 * shared id, points and bounds. parse catches every Throwable, logs it and returns null. The
 * stream path goes through CREATOR and the Serializer constructor, in the order serializeTo
 * writes. The question's colour is exposed both as an int and as a six-digit hex string fixed at
 * construction.
 */
package com.vk.dto.stories.model.clickable

import kotlin.ranges.LongRange
import com.vk.core.serialize.Serializer
import com.vk.log.L
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import com.vk.superapp.api.dto.story.actions.WebActionQuestion
import org.json.JSONObject

class ClickableQuestion(
    id: Int, points: List<WebClickablePoint>, bounds: LongRange?,
    @JvmField val question: WebActionQuestion,
    @JvmField val anonymous: Boolean
) : ClickableSticker(id, points, bounds) {
    /**
     * The !! makes a missing question in the stream throw NullPointerException.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList<WebClickablePoint>(WebClickablePoint::class.java.classLoader) ?: mutableListOf(),
        s.readBounds(),
        s.readStreamParcelable<WebActionQuestion>(WebActionQuestion::class.java.classLoader)!!,
        s.readBoolean()
    )

    override fun serializeTo(s: Serializer) {
        s.run {
            writeInt(id)
            writeList(points)
            writeBounds(bounds)
            writeStreamParcelable(question)
            writeBoolean(anonymous)
        }
    }

    val color: Int
        get() = question.color

    /**
     * Masking with 0xFFFFFF drops the alpha byte before formatting, so a colour of 0xFF1A2B3C
     * becomes "1A2B3C"; the string is computed once, after question has been set.
     */
    @JvmField
    val colorHex: String = String.format("%06X", 0xFFFFFF and color)

    @JvmField
    val stickerType = WebStickerType.QUESTION

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickableQuestion> = object : Serializer.Creator<ClickableQuestion> {
            override fun createFromSerializer(s: Serializer): ClickableQuestion = ClickableQuestion(s)

            override fun newArray(size: Int): Array<ClickableQuestion?> = arrayOfNulls(size)
        }

        fun parse(json: JSONObject): ClickableQuestion? {
            try {
                val id: Int = parseId(json)
                val question = WebActionQuestion.parse(json)
                val points = parsePoints(json)
                val bounds = parseBounds(json)
                val anonymous = true // not read from the JSON
                return ClickableQuestion(id, points, bounds, question, anonymous)
            } catch (t: Throwable) {
                L.error("Can't parse question", t)
            }
            return null
        }
    }
}
