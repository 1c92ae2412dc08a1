/*
 * Holds two sticker animation URLs, one tagged "light" and one "dark" in JSON, where an empty
 * string means that variant is absent. Instances are built from a JSON array via fromJsonArray or
 * read back from a Serializer stream via CREATOR. The two prefer getters choose one URL by theme
 * and fall back to the other.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer
import org.json.JSONArray

class StickerAnimation(
    @JvmField val animation: String = "",
    @JvmField val animationWithBg: String = ""
) : Serializer.StreamParcelableAdapter() {

    val hasAnimation: Boolean
        get() = animation.isNotEmpty() || animationWithBg.isNotEmpty()

    /**
     * The write order must match the read order in createFromSerializer, or the two fields swap on
     * restore.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(animation)
        s.writeString(animationWithBg)
    }

    /**
     * Falls back to animationWithBg when animation is empty; for example, animation "" and
     * animationWithBg "x" yields "x", and both empty yields "".
     */
    val animationPreferLight: String
        get() = if (animation.isNotEmpty()) {
            animation
        } else if (animationWithBg.isNotEmpty()) {
            animationWithBg
        } else {
            ""
        }

    /**
     * Mirror of animationPreferLight with the priority reversed, so only an empty animationWithBg
     * falls back to animation.
     */
    val animationPreferDark: String
        get() = if (animationWithBg.isNotEmpty()) {
            animationWithBg
        } else if (animation.isNotEmpty()) {
            animation
        } else {
            ""
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerAnimation) return false

        if (animation != other.animation) return false
        if (animationWithBg != other.animationWithBg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = animation.hashCode()
        result = 31 * result + animationWithBg.hashCode()
        return result
    }

    override fun toString(): String {
        return "StickerAnimation(animation=$animation, animationWithBg=$animationWithBg)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<StickerAnimation> =
            object : Serializer.Creator<StickerAnimation> {
                override fun createFromSerializer(s: Serializer): StickerAnimation {
                    return StickerAnimation(
                        animation = s.readString().orEmpty(),
                        animationWithBg = s.readString().orEmpty()
                    )
                }

                override fun newArray(size: Int): Array<StickerAnimation?> =
                    arrayOfNulls(size)
            }

        fun fromJsonArray(array: JSONArray?): StickerAnimation {
            if (array == null) {
                return StickerAnimation()
            }
            var animation = ""
            var animationWithBg = ""
            (0 until array.length()).forEach {
                val animationObject = array.getJSONObject(it)
                // Entries with any other or missing type are skipped, and a repeated type
                // overwrites the earlier one, so the last entry wins.
                when (animationObject.optString("type")) {
                    "light" -> animation = animationObject.optString("url").orEmpty()
                    "dark" -> animationWithBg = animationObject.optString("url").orEmpty()
                }
            }
            return StickerAnimation(
                animation = animation,
                animationWithBg = animationWithBg
            )
        }
    }
}
