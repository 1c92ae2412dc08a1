/*
 * Describes a story sticker action that opens an app by id with an optional context string. It
 * converts between three forms: a Serializer stream, a JSON object through parse and toJson, and
 * value equality. The secondary constructor and serializeTo must read and write the same fields in
 * the same order, appId then appContext, or a restored object gets shifted values.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * WEB Action: App
 */
class WebActionApp(
    val appId: Int,
    val appContext: String?
) : StickerAction() {
    override val stickerType = WebStickerType.APP

    constructor(parcel: Serializer) : this(
        appId = parcel.readInt(),
        appContext = parcel.readString()
    )

    override fun serializeTo(parcel: Serializer) = with(parcel) {
        writeInt(appId)
        writeString(appContext)
    }

    /**
     * org.json removes a key that is put with a null value, so a null appContext leaves
     * app_context out of the output.
     */
    override fun toJson(): JSONObject = super.toJson()
        .put("app_id", appId)
        .put("app_context", appContext)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionApp) return false
        if (appId != other.appId) return false
        if (appContext != other.appContext) return false
        return true
    }

    override fun hashCode(): Int {
        var result = appId.hashCode()
        // With appId 5 and appContext null this gives 31 * 5 + 0 = 155, and a null context matches
        // the null-equal case in equals.
        result = 31 * result + (appContext?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "WebActionApp(appId=$appId, appContext=$appContext)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionApp> {
            override fun createFromSerializer(source: Serializer) = WebActionApp(source)
            override fun newArray(size: Int) = arrayOfNulls<WebActionApp>(size)
        }

        @Throws(JSONException::class)
        fun parse(json: JSONObject) = WebActionApp(
            appId = json.getInt("app_id"),
            appContext = json.optString("app_context", null)
        )
    }
}
