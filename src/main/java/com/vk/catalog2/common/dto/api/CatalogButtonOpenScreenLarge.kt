/*
 * A catalog button with the same five fields as the plain open-screen button: a type, an optional
 * hint id, a title, an app screen name and an optional consume reason. It writes them to a
 * Serializer in a fixed order, and the companion's CREATOR reads them back in that order. Because
 * equals first checks for this exact class, an instance never equals an open-screen button that
 * holds the same values.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonOpenScreenLarge(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val appScreen: String,
    val consumeReason: String?
) : CatalogButton() {
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(appScreen)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects any other class, including other CatalogButton subclasses with identical fields.
        if (other !is CatalogButtonOpenScreenLarge) return false
        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (appScreen != other.appScreen) return false
        if (consumeReason != other.consumeReason) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: with every nullable field null, each 31 * result step for hintId and
        // consumeReason just shifts the running value without adding to it.
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + appScreen.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonOpenScreenLarge(type=$type, hintId=$hintId, title=$title, appScreen=$appScreen, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonOpenScreenLarge> = object : Serializer.Creator<CatalogButtonOpenScreenLarge> {
            override fun createFromSerializer(s: Serializer): CatalogButtonOpenScreenLarge {
                // Read order must stay type, hintId, title, appScreen, consumeReason to mirror
                // serializeTo; null type, title or screen become the empty string.
                return CatalogButtonOpenScreenLarge(
                    type = s.readString() ?: "",
                    hintId = s.readString(),
                    title = s.readString() ?: "",
                    appScreen = s.readString() ?: "",
                    consumeReason = s.readString()
                )
            }

            override fun newArray(size: Int): Array<out CatalogButtonOpenScreenLarge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
