/*
 * Rebuilds a PopupStickerAnimationLayer from the envelope that
 * PopupStickerAnimationLayerSerializer writes. The "type" string names the concrete subclass, and
 * the Gson context decodes the "layer" element as that subclass.
 */
package com.vk.repository.internal.repos.stickers.database.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.vk.dto.stickers.popup.PopupStickerAnimationLayer
import java.lang.reflect.Type

class PopupStickerAnimationLayerDeserializer : JsonDeserializer<PopupStickerAnimationLayer> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PopupStickerAnimationLayer {
        // Matching is on the canonical class name, so moving or renaming a subclass makes JSON
        // that was stored earlier fall through to the error branch.
        val type = json.asJsonObject.get("type").asString
        val layerJson = json.asJsonObject.get("layer")
        // A type string that names none of the three subclasses makes error throw
        // IllegalStateException instead of returning a default layer.
        val result: PopupStickerAnimationLayer = when (type) {
            PopupStickerAnimationLayer.PopupStickerFixedAnimationLayer::class.java.canonicalName -> {
                context.deserialize(
                    layerJson, PopupStickerAnimationLayer.PopupStickerFixedAnimationLayer::class.java
                )
            }
            PopupStickerAnimationLayer.PopupStickerFullscreenAnimationLayer::class.java.canonicalName -> {
                context.deserialize(
                    layerJson, PopupStickerAnimationLayer.PopupStickerFullscreenAnimationLayer::class.java
                )
            }
            PopupStickerAnimationLayer.PopupStickerGradientLayer::class.java.canonicalName -> {
                context.deserialize(
                    layerJson, PopupStickerAnimationLayer.PopupStickerGradientLayer::class.java
                )
            }
            else -> error("deserialize no mapping for the type:$type")
        }
        return result
    }
}
