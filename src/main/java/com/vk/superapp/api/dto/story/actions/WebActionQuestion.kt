package com.vk.superapp.api.dto.story.actions

import android.graphics.Color
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * Action: Question
 */
class WebActionQuestion(
    val question: String,
    val button: String,
    val backgroundStyle: String,
    val color: Int,
) : StickerAction() {
    override val stickerType: WebStickerType = WebStickerType.QUESTION

    constructor(parcel: Serializer) : this(
        question = parcel.readString().orEmpty(),
        button = parcel.readString().orEmpty(),
        backgroundStyle = parcel.readString().orEmpty(),
        color = parcel.readInt()
    )

    /**
     * The order here must mirror the Serializer constructor: question, button, style, color.
     */
    override fun serializeTo(parcel: Serializer) = with(parcel) {
        writeString(question)
        writeString(button)
        writeString(backgroundStyle)
        writeInt(color)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionQuestion> {
            override fun createFromSerializer(source: Serializer) = WebActionQuestion(source)
            override fun newArray(size: Int) = arrayOfNulls<WebActionQuestion>(size)
        }

        /**
         * A missing question throws JSONException. The button defaults to "", the style to
         * "light"; the color is hex without '#' and a missing one gives #3F8AE0, as the sticker
         * mapper does. Malformed hex makes Color.parseColor throw.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject) = WebActionQuestion(
            question = json.getString("question"),
            button = json.optString("question_button", ""),
            backgroundStyle = json.optString("style", "light"),
            color = Color.parseColor("#" + json.optString("color", "3F8AE0"))
        )
    }
}
