/*
 * Holds a catalog button made of four strings, and writes it to and reads it from a Serializer
 * stream. serializeTo and CREATOR must keep the order type, hintId, title, consumeReason, since
 * values are read back by position alone. equals, hashCode and toString use the same four fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

/**
 * Кнопка для авторизации.
 */
class CatalogButtonLogin(
    val type: String,
    val hintId: String?,
    val title: String,
    val consumeReason: String?
) : CatalogButton() {

    /**
     * The nullable hintId and consumeReason are written as they are, so the reader has to accept a
     * null in those two slots.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonLogin) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    /**
     * Worked case: with type hash h, title hash t and both nullable fields null, the steps give h,
     * then 31h, then 961h + t, then 29791h + 31t, with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonLogin(type=$type, hintId=$hintId, title=$title, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonLogin> = object : Serializer.Creator<CatalogButtonLogin> {

            // A null read of type or title becomes "". hintId and consumeReason are the only values
            // that can come back null.
            override fun createFromSerializer(s: Serializer): CatalogButtonLogin {
                return CatalogButtonLogin(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString().orEmpty(),
                    s.readString()
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonLogin?> {
                return arrayOfNulls(size)
            }
        }
    }

}
