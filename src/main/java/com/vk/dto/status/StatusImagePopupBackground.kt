/*
 * Holds a popup background with an optional light theme and an optional dark theme, each made of a
 * color and an image. The outer fromJson builds a theme only for keys that are present, and it
 * hands each one to Theme.fromJson. serializeTo writes light and then dark, and CREATOR reads them
 * back in that same order, so the two must change together. equals and hashCode compare every
 * field, and a missing theme equals only another missing theme.
 */
package com.vk.dto.status

import android.graphics.Color
import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import org.json.JSONObject

class StatusImagePopupBackground(val light: Theme?, val dark: Theme?) : Serializer.StreamParcelableAdapter() {
    class Theme(val color: Int, val image: Image) : Serializer.StreamParcelableAdapter() {
        /**
         * Writes color before image, and Theme.CREATOR reads them in that same order.
         */
        override fun serializeTo(s: Serializer) {
            s.writeInt(color)
            s.writeParcelable(image)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Theme) return false
            if (color != other.color) return false
            if (image != other.image) return false

            return true
        }

        override fun hashCode(): Int {
            var result = color
            result = 31 * result + image.hashCode()
            return result
        }

        override fun toString(): String {
            return "Theme(color=$color, image=$image)"
        }

        companion object {
            fun fromJson(json: JSONObject): Theme {
                // An unparsable color falls back to 0
                val color = try {
                    Color.parseColor("#${json.optString("color")}")
                } catch (e: IllegalArgumentException) {
                    0
                }
                // A missing images array gives Image.EMPTY, so image is never null.
                val image = json.optJSONArray("images")?.let { Image(it) } ?: Image.EMPTY

                return Theme(color, image)
            }

            @JvmField
            val CREATOR = object : Serializer.Creator<Theme> {
                override fun createFromSerializer(s: Serializer): Theme {
                    // The !! means that a null image in the stream throws instead of producing a
                    // Theme.
                    return Theme(s.readInt(), s.readParcelable(Image::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<Theme?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun serializeTo(s: Serializer) {
        // This light-then-dark order must match the two reads in CREATOR.
        s.writeParcelable(light)
        s.writeParcelable(dark)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusImagePopupBackground) return false
        if (light != other.light) return false
        if (dark != other.dark) return false

        return true
    }

    override fun hashCode(): Int {
        // A null theme hashes to 0, which agrees with equals treating two nulls as equal.
        var result = light?.hashCode() ?: 0
        result = 31 * result + (dark?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StatusImagePopupBackground(light=$light, dark=$dark)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StatusImagePopupBackground> {
            override fun createFromSerializer(s: Serializer): StatusImagePopupBackground {
                return StatusImagePopupBackground(
                    s.readParcelable(Theme::class.java.classLoader),
                    s.readParcelable(Theme::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<StatusImagePopupBackground?> {
                return arrayOfNulls(size)
            }
        }

        fun fromJson(json: JSONObject): StatusImagePopupBackground {
            // A missing or non-object light or dark key leaves that theme null rather than giving
            // an empty theme.
            val light = json.optJSONObject("light")?.let { Theme.fromJson(it) }
            val dark = json.optJSONObject("dark")?.let { Theme.fromJson(it) }

            return StatusImagePopupBackground(light, dark)
        }
    }
}
