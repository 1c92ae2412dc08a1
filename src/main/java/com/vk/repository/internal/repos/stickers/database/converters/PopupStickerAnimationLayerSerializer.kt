/*
 * Writes a PopupStickerAnimationLayer as a JSON object with a "type" field holding the runtime
 * class's canonical name and a "layer" field holding the Gson-serialized subclass, the shape
 * PopupStickerAnimationLayerDeserializer reads back.
 */
package com.vk.repository.internal.repos.stickers.database.converters

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.vk.dto.stickers.popup.PopupStickerAnimationLayer
import java.lang.reflect.Type

class PopupStickerAnimationLayerSerializer : JsonSerializer<PopupStickerAnimationLayer> {

    override fun serialize(
        src: PopupStickerAnimationLayer,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // For a fixed layer this is
            // "com.vk.dto.stickers.popup.PopupStickerAnimationLayer.PopupStickerFixedAnimationLayer",
            // with nested names joined by dots.
            val typeName = src.javaClass.canonicalName
            add("type", JsonPrimitive(typeName))

            // Only the three subclasses the deserializer knows get a "layer"; any other subclass
            // throws here, so writes stay readable.
            val layer = when(src) {
                is PopupStickerAnimationLayer.PopupStickerFixedAnimationLayer -> {
                    context.serialize(src)
                }
                is PopupStickerAnimationLayer.PopupStickerFullscreenAnimationLayer -> {
                    context.serialize(src)
                }
                is PopupStickerAnimationLayer.PopupStickerGradientLayer -> {
                    context.serialize(src)
                }
                else -> {
                    error("serialize no mapping for the type:$src")
                }
            }
            add("layer", layer)
        }
    }
}
