/*
 * Describes the layers of a sticker's popup animation as a sealed class with three data-class
 * kinds: a fixed animation, a fullscreen animation and a gradient. fromJson picks the kind from
 * the API's "type". Each kind has its own serializeTo and CREATOR, which must keep the same field
 * order. Enum fields are stored as their string value and read back through fromValue, so an
 * unknown or missing string falls back to that enum's default. Speed is stored as a string so that
 * a null speed survives the round trip.
 */
package com.vk.dto.stickers.popup

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/**
 * One layer of a sticker's popup animation: an animation fixed at a place on screen, an animation
 * over the whole screen, or a gradient at one screen edge.
 */
sealed class PopupStickerAnimationLayer : Serializer.StreamParcelableAdapter() {

    /**
     * Every kind carries an opacity. fromJson gives 1 when the key is missing, and every
     * serializeTo writes it last as a float.
     */
    abstract val opacity: Float

    /**
     * Placed by its X and Y positions, and started at frame startAtFrame. Speed is null when the
     * API gave none.
     */
    data class PopupStickerFixedAnimationLayer(
        val positionX: PopupLayerPositionXType,
        val positionY: PopupLayerPositionYType,
        val speed: Float?,
        val startAtFrame: Int,
        override val opacity: Float,
    ) : PopupStickerAnimationLayer() {

        override fun serializeTo(s: Serializer) {
            s.writeString(positionX.value)
            s.writeString(positionY.value)
            // Speed goes out as its toString() or as null. On read, toFloatOrNull turns a null
            // string back into null, and 1.5f into "1.5" and back into 1.5f.
            s.writeString(speed?.toString())
            s.writeInt(startAtFrame)
            s.writeFloat(opacity)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<PopupStickerFixedAnimationLayer> {
                // Reads in the order serializeTo writes. orEmpty() turns a null string into "",
                // which fromValue maps to CENTER.
                override fun createFromSerializer(s: Serializer) = PopupStickerFixedAnimationLayer(
                    PopupLayerPositionXType.fromValue(s.readString().orEmpty()),
                    PopupLayerPositionYType.fromValue(s.readString().orEmpty()),
                    s.readString()?.toFloatOrNull(),
                    s.readInt(),
                    s.readFloat(),
                )

                override fun newArray(size: Int) = arrayOfNulls<PopupStickerFixedAnimationLayer>(size)
            }
        }
    }

    /**
     * The field named type holds the X position, and position holds the Y position. Both come from
     * position_x and position_y in fromJson.
     */
    data class PopupStickerFullscreenAnimationLayer(
        val type: PopupLayerPositionXType,
        val position: PopupLayerPositionYType,
        val speed: Float?,
        val duration: Int,
        val repeat: PopupLayerRepeatType,
        val fit: PopupLayerFitType,
        override val opacity: Float,
    ) : PopupStickerAnimationLayer() {

        /**
         * Order: x, y, speed, duration, repeat, fit, opacity. createFromSerializer below reads the
         * same order.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(type.value)
            s.writeString(position.value)
            s.writeString(speed?.toString())
            s.writeInt(duration)
            s.writeString(repeat.value)
            s.writeString(fit.value)
            s.writeFloat(opacity)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<PopupStickerFullscreenAnimationLayer> {
                // A null repeat or fit string becomes "" through orEmpty(), which reads as ONCE
                // and WIDTH.
                override fun createFromSerializer(s: Serializer) = PopupStickerFullscreenAnimationLayer(
                    PopupLayerPositionXType.fromValue(s.readString().orEmpty()),
                    PopupLayerPositionYType.fromValue(s.readString().orEmpty()),
                    s.readString()?.toFloatOrNull(),
                    s.readInt(),
                    PopupLayerRepeatType.fromValue(s.readString().orEmpty()),
                    PopupLayerFitType.fromValue(s.readString().orEmpty()),
                    s.readFloat(),
                )

                override fun newArray(size: Int) = arrayOfNulls<PopupStickerFullscreenAnimationLayer>(size)
            }
        }
    }

    /**
     * Only the darkened edge and the opacity. A missing or unknown position reads as BOTTOM.
     */
    data class PopupStickerGradientLayer(
        val position: PopupLayerGradientPositionType,
        override val opacity: Float,
    ) : PopupStickerAnimationLayer() {

        override fun serializeTo(s: Serializer) {
            s.writeString(position.value)
            s.writeFloat(opacity)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<PopupStickerGradientLayer> {
                override fun createFromSerializer(s: Serializer) = PopupStickerGradientLayer(
                    PopupLayerGradientPositionType.fromValue(s.readString().orEmpty()),
                    s.readFloat(),
                )

                override fun newArray(size: Int) = arrayOfNulls<PopupStickerGradientLayer>(size)
            }
        }
    }

    companion object {
        /**
         * A layer object of the API, told apart by its "type": fixed_animation, fullscreen_animation
         * or gradient. Missing opacity reads as 1, a missing start frame or duration as 0.
         */
        @JvmStatic
        fun fromJson(json: JSONObject): PopupStickerAnimationLayer {
            // optDouble falls back to 1.0 only when the value is absent or not a number. For
            // example, 0.5 becomes 0.5f.
            val opacity = json.optDouble("opacity", 1.0).toFloat()
            // Checking has() first keeps a missing speed as null. A present but non-numeric value
            // gives NaN, since org.json's optDouble returns NaN then.
            val speed = if (json.has("speed")) json.optDouble("speed").toFloat() else null
            // optString gives "" for a missing type, which lands in the else branch. The
            // JSONException reaches the caller of fromJson.
            return when (val type = json.optString("type")) {
                "fixed_animation" -> PopupStickerFixedAnimationLayer(
                    PopupLayerPositionXType.fromValue(json.optString("position_x")),
                    PopupLayerPositionYType.fromValue(json.optString("position_y")),
                    speed,
                    json.optInt("start_at_frame"),
                    opacity,
                )
                "fullscreen_animation" -> PopupStickerFullscreenAnimationLayer(
                    PopupLayerPositionXType.fromValue(json.optString("position_x")),
                    PopupLayerPositionYType.fromValue(json.optString("position_y")),
                    speed,
                    json.optInt("duration"),
                    PopupLayerRepeatType.fromValue(json.optString("repeat")),
                    PopupLayerFitType.fromValue(json.optString("fit")),
                    opacity,
                )
                "gradient" -> PopupStickerGradientLayer(
                    PopupLayerGradientPositionType.fromValue(json.optString("position")),
                    opacity,
                )
                else -> throw org.json.JSONException("unknown popup layer type $type")
            }
        }
    }
}
