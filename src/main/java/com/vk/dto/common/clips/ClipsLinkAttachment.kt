/*
 * Holds an optional title and link URL, read from the JSON keys link_title and link_url. The pair
 * is written to and read from a binary stream in the same order. Equality and hashing compare both
 * fields by value.
 */
package com.vk.dto.common.clips

import api.request2.JsonParser

class ClipsLinkAttachment(
    val title: kotlin.String? = null,
    val linkUrl: kotlin.String? = null
) :
    com.vk.core.serialize.Serializer.StreamParcelableAdapter() {
    constructor(json: org.json.JSONObject) : this(
        title = json.optString("link_title"),
        linkUrl = json.optString("link_url")
    )

    override fun serializeTo(serializer: com.vk.core.serialize.Serializer) {
        // Order must match createFromSerializer: title first, then linkUrl.
        serializer.writeString(title)
        serializer.writeString(linkUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClipsLinkAttachment) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (linkUrl != other.linkUrl) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so title=null and linkUrl=null hash to 31*0+0=0. This stays
        // consistent with equals, which compares the same two fields.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (linkUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClipsLinkAttachment(title=" + title + ", linkUrl=" + linkUrl + ")"
    }

    companion object {
        @JvmField
        val CREATOR = object : com.vk.core.serialize.Serializer.Creator<ClipsLinkAttachment> {
            override fun newArray(size: Int): Array<ClipsLinkAttachment?> {
                return arrayOfNulls(size)
            }

            override fun createFromSerializer(s: com.vk.core.serialize.Serializer): ClipsLinkAttachment {
                return ClipsLinkAttachment(
                    title = s.readString(),
                    linkUrl = s.readString()
                )
            }
        }

        val JSON_CREATOR = object : JsonParser<ClipsLinkAttachment> {
            // This delegates to the JSON constructor and never returns null.
            override fun parse(json: org.json.JSONObject): ClipsLinkAttachment {
                return ClipsLinkAttachment(json)
            }
        }
    }
}
