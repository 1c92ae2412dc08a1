/*
 * Holds the list of reasons a video cannot be edited, moves it through the stream serializer and
 * builds it from JSON. serializeTo writes the list, and CREATOR reads it back, turning a missing
 * list into an empty one. The JSON parser reads "edit_forbidden_reasons" one item at a time
 * through VideoEditForbiddenReason's parser. Equality and hash depend only on that list.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import org.json.JSONObject
import api.request2.JsonParser

class VideoAccessInfo(@JvmField val editForbiddenReasons: List<VideoEditForbiddenReason>) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeStreamParcelableList(editForbiddenReasons)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoAccessInfo) return false

        if (editForbiddenReasons != other.editForbiddenReasons) return false

        return true
    }

    override fun hashCode(): Int {
        return editForbiddenReasons.hashCode()
    }

    override fun toString(): String {
        return "VideoAccessInfo(editForbiddenReasons=$editForbiddenReasons)"
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<VideoAccessInfo> = object : Serializer.Creator<VideoAccessInfo> {
            override fun createFromSerializer(serializer: Serializer) =
                VideoAccessInfo(serializer.readStreamParcelableList<VideoEditForbiddenReason>(VideoEditForbiddenReason::class.java.classLoader).orEmpty())

            override fun newArray(i: Int) = arrayOfNulls<VideoAccessInfo>(i)
        }

        // Any parsing failure yields null instead of throwing
        private val parser = object : JsonParser<VideoAccessInfo?> {
            override fun parse(json: JSONObject) = runCatching {

                // An absent array gives an empty list, and items the element parser returns null
                // for are dropped, so three items with one null give a list of two; a non-object
                // element makes getJSONObject throw, which turns the whole result into null
                // instead of skipping that item.
                val editForbiddenReasons = json.optJSONArray("edit_forbidden_reasons")?.run {
                    (0 until length()).mapNotNull { index ->
                        getJSONObject(index)
                            .let { VideoEditForbiddenReason.parser.parse(it) }
                    }
                } ?: emptyList()

                VideoAccessInfo(editForbiddenReasons = editForbiddenReasons)
            }.getOrNull()
        }

        fun getParser(): JsonParser<VideoAccessInfo?> = parser
    }
}
