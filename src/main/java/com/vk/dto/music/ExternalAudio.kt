package com.vk.dto.music

import com.vk.core.extensions.getStringOrNull
import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import com.vk.dto.music.article.ArticleTtsInfo
import json.JsonBuilder
import org.json.JSONObject

class ExternalAudio(val uid: String?, val articleTtsInfo: ArticleTtsInfo?, val type: String?, val mediaType: Int) :
    Serializer.StreamParcelableAdapter(), JsonSerializable {

    /**
     * article_tts_info is parsed only when the key exists; getJSONObject throws if its value is
     * not an object. A missing media_type reads as 0.
     */
    constructor(itemsObject: JSONObject) : this(
        itemsObject.getStringOrNull("uid"),
        if (itemsObject.has("article_tts_info")) ArticleTtsInfo(itemsObject.getJSONObject("article_tts_info")) else null,
        itemsObject.getStringOrNull("type"),
        itemsObject.optInt("media_type")
    )

    /**
     * Private, so streams rebuild instances only through CREATOR. It reads fields in writeToStream
     * order.
     */
    private constructor(serializer: Serializer) : this(
        serializer.readString(),
        serializer.readParcelable<ArticleTtsInfo>(ArticleTtsInfo::class.java.classLoader) as ArticleTtsInfo?,
        serializer.readString(),
        serializer.readInt()
    )

    override fun toJson(): JSONObject {
        return JsonBuilder.build {
            put("uid", uid)
            putJsonSerializable("article_tts_info", articleTtsInfo)
            put("type", type)
            putInt("media_type", mediaType)
        }
    }

    /**
     * Compares the raw mediaType code; 0 from a missing JSON key matches neither check.
     */
    fun isMediaTypeTwo(): Boolean {
        return (mediaType == 2)
    }

    fun isMediaTypeFour(): Boolean {
        return (mediaType == 4)
    }

    /**
     * This order is the stream format that the private Serializer constructor expects. Change both
     * together.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(uid)
        serializer.writeParcelable(articleTtsInfo)
        serializer.writeString(type)
        serializer.writeInt(mediaType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExternalAudio) return false

        if (uid != other.uid) return false
        if (articleTtsInfo != other.articleTtsInfo) return false
        if (type != other.type) return false
        if (mediaType != other.mediaType) return false

        return true
    }

    /**
     * Uses the same four fields as equals, with 0 for null values, keeping it consistent with
     * equality.
     */
    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (articleTtsInfo?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + mediaType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExternalAudio(uid=$uid, articleTtsInfo=$articleTtsInfo, type=$type, mediaType=$mediaType)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ExternalAudio> = object : Serializer.Creator<ExternalAudio> {
            override fun createFromSerializer(serializer: Serializer): ExternalAudio {
                return ExternalAudio(serializer)
            }

            override fun newArray(size: Int): Array<ExternalAudio?> {
                return arrayOfNulls(size)
            }
        }

    }

    object Holder
}
