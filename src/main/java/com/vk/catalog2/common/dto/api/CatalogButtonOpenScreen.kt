/*
 * A catalog button holding a title, an app screen name and optional hint and consume-reason
 * strings, which can be written to a Serializer and rebuilt from one. serializeTo writes the five
 * strings in a fixed order, and the CREATOR in the companion reads them back in that same order,
 * so a change to one side must be matched on the other. equals and hashCode both cover all five
 * fields, so equal buttons always hash alike.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonOpenScreen(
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

    /**
     * Equality needs the same class and a match on every field; two null hint ids or consume
     * reasons count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonOpenScreen) return false
        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (appScreen != other.appScreen) return false
        if (consumeReason != other.consumeReason) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with a multiplier of 31, and a null optional field adds 0 at its
        // place in the sequence.
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + appScreen.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonOpenScreen(type=$type, hintId=$hintId, title=$title, appScreen=$appScreen, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonOpenScreen> = object : Serializer.Creator<CatalogButtonOpenScreen> {
            override fun createFromSerializer(s: Serializer): CatalogButtonOpenScreen {
                // Required fields fall back to the empty string when the stream yields null, so a
                // read never fails on a missing title or screen name.
                return CatalogButtonOpenScreen(
                    type = s.readString() ?: "",
                    hintId = s.readString(),
                    title = s.readString() ?: "",
                    appScreen = s.readString() ?: "",
                    consumeReason = s.readString()
                )
            }

            // Gives the serializer a typed array of the requested size with every slot null until
            // it is filled.
            override fun newArray(size: Int): Array<out CatalogButtonOpenScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
