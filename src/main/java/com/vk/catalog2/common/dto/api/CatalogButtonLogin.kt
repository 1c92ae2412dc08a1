/*
 * Holds a login catalog button and round-trips it through the Serializer: serializeTo writes type,
 * hintId, title and consumeReason, and CREATOR reads the four strings back in that order. equals
 * and hashCode compare the same four fields, so a written and re-read button equals its source.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonLogin(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val consumeReason: String?
) : CatalogButton(null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonLogin) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        // title is non-null, so its hash is taken directly, while the nullable fields fall back to
        // 0.
        result = 31 * result + title.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonLogin(type=$type, hintId=$hintId, title=$title, consumeReason=$consumeReason)"
    }

    /**
     * The write order is the only format; swapping two writes here without swapping the reads
     * would put hintId text into title on read.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(consumeReason)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonLogin> {

            // Both type and title are non-null, so orEmpty turns a null read for either into ""
            // instead of failing.
            override fun createFromSerializer(s: Serializer) = CatalogButtonLogin(
                s.readString().orEmpty(),
                s.readString(),
                s.readString().orEmpty(),
                s.readString()
            )

            override fun newArray(size: Int): Array<CatalogButtonLogin?> = arrayOfNulls(size)
        }
    }
}
