/*
 * Models the badge shown on a sticker pack as one of three sealed variants, each carrying display
 * text and a color. fromJson picks the variant from the subtype field and leaves the color at that
 * variant's default. serializeTo and each CREATOR move text and color through a Serializer stream
 * in the same order, so a restored badge keeps whatever color it was written with.
 */
package com.vk.stickers.model

import com.vk.api.generated.stickers.dto.StickersPackBadgeDto
import com.vk.core.serialize.Serializer
import themes.ThemeColorIds
import org.json.JSONObject

sealed class StickerPackBadge protected constructor(
    open val text: String,
    open val color: Int
) : Serializer.StreamParcelableAdapter() {

    data class New(override val text: String, override val color: Int = ThemeColorIds.newBadgeColor) :
        StickerPackBadge(text, color) {
        /**
         * Writes text before color, and the CREATOR below reads them back in this order, so
         * changing one side alone breaks restoring.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(text)
            s.writeInt(colorValue())
        }

        fun colorValue(): Int {
            return color
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<New> = object : Serializer.Creator<New> {
                override fun createFromSerializer(s: Serializer): New {
                    // readString is forced non-null, so a stream holding a null text throws here
                    // instead of yielding a badge.
                    return New(
                        s.readString()!!,
                        s.readInt()
                    )
                }

                override fun newArray(size: Int): Array<New?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Fallback variant for any non-blank subtype that fromJson does not match. Like Discount, it
     * uses the default badge color, while New uses a separate color.
     */
    data class Unknown(override val text: String, override val color: Int = ThemeColorIds.defaultBadgeColor) :
        StickerPackBadge(text, color) {
        override fun serializeTo(s: Serializer) {
            s.writeString(text)
            s.writeInt(colorValue())
        }

        fun colorValue(): Int {
            return color
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Unknown> = object : Serializer.Creator<Unknown> {
                override fun createFromSerializer(s: Serializer): Unknown {
                    return Unknown(
                        s.readString()!!,
                        s.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Unknown?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Discount(override val text: String, override val color: Int = ThemeColorIds.defaultBadgeColor) :
        StickerPackBadge(text, color) {
        override fun serializeTo(s: Serializer) {
            s.writeString(text)
            s.writeInt(colorValue())
        }

        fun colorValue(): Int {
            return color
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Discount> = object : Serializer.Creator<Discount> {
                override fun createFromSerializer(s: Serializer): Discount {
                    return Discount(
                        s.readString()!!,
                        s.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Discount?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * optString returns an empty string for a missing key, so an absent text or subtype falls
         * into the blank checks and yields null. Text is checked first, so an object with blank
         * text gives null whatever its subtype.
         */
        fun fromJson(json: JSONObject): StickerPackBadge? {
            val type = json.optString("subtype")
            val text = json.optString("text")
            return if (text.isBlank()) {
                null
            } else if (type.isBlank()) {
                null
            } else if (type == StickersPackBadgeDto.SubtypeDto.NEW.value) {
                New(text)
            } else if (type == StickersPackBadgeDto.SubtypeDto.DISCOUNT.value) {
                Discount(text)
            } else {
                Unknown(text)
            }
        }
    }
}
