/*
 * Converts popup sticker DTOs from the API into PopupStickerAnimation models.
 * toPopupStickerAnimation delegates to toAnimation, which walks popupLayers in order and maps each
 * of the three layer variants (fullscreen, fixed, gradient) to its matching layer model. Missing
 * enum values reach fromValue as an empty string, and missing numbers take fixed defaults:
 * duration and startAtFrame 0, opacity 1f.
 */
package app.stickers.mapping

import com.vk.api.generated.stickers.dto.StickersStickerPopupDto
import com.vk.api.generated.stickers.dto.StickersStickerPopupLayerDto
import com.vk.dto.stickers.popup.PopupLayerFitType
import com.vk.dto.stickers.popup.PopupLayerGradientPositionType
import com.vk.dto.stickers.popup.PopupLayerPositionXType
import com.vk.dto.stickers.popup.PopupLayerPositionYType
import com.vk.dto.stickers.popup.PopupLayerRepeatType
import com.vk.dto.stickers.popup.PopupStickerAnimation
import com.vk.dto.stickers.popup.PopupStickerAnimationLayer

/**
 * Public entry point; it returns the same result as calling toAnimation directly.
 */
fun StickersStickerPopupDto.toPopupStickerAnimation(): PopupStickerAnimation {
    return this.toAnimation()
}

/**
 * Fullscreen layers always get opacity 1f, whatever the DTO holds, and a missing duration becomes
 * 0.
 */
fun StickersStickerPopupLayerDto.StickersStickerPopupFullscreenAnimationDto.toFullscreenLayer(): PopupStickerAnimationLayer {
    return PopupStickerAnimationLayer.PopupStickerFullscreenAnimationLayer(
        type = PopupLayerPositionXType.fromValue(positionX?.value ?: ""),
        position = PopupLayerPositionYType.fromValue(positionY?.value ?: ""),
        speed = speed,
        duration = duration ?: 0,
        repeat = PopupLayerRepeatType.fromValue(repeat?.value ?: ""),
        fit = PopupLayerFitType.fromValue(fit?.value ?: ""),
        opacity = 1f
    )
}

fun StickersStickerPopupDto.toAnimation(): PopupStickerAnimation {
    val backgroundColor = hasBackground
    val layers = mutableListOf<PopupStickerAnimationLayer>()
    for (dto in popupLayers) {
        // The when has no else branch, so as an expression it compiles only while these three
        // cases cover every subtype of StickersStickerPopupLayerDto; a new layer subtype will need
        // its own branch here.
        val layer = when (dto) {
            is StickersStickerPopupLayerDto.StickersStickerPopupFullscreenAnimationDto -> {
                dto.toFullscreenLayer()
            }
            is StickersStickerPopupLayerDto.StickersStickerPopupFixedAnimationDto -> {
                // Fixed layers keep the DTO opacity when present and fall back to 1f; a missing
                // startAtFrame means starting at frame 0.
                PopupStickerAnimationLayer.PopupStickerFixedAnimationLayer(
                    positionX = PopupLayerPositionXType.fromValue(dto.positionX?.value ?: ""),
                    positionY = PopupLayerPositionYType.fromValue(dto.positionY?.value ?: ""),
                    speed = dto.speed,
                    startAtFrame = dto.startAtFrame ?: 0,
                    opacity = dto.opacity ?: 1f
                )
            }
            is StickersStickerPopupLayerDto.StickersStickerPopupGradientDto -> {
                // The gradient position is read without a null check, so the DTO always supplies
                // it; opacity is always 1f.
                PopupStickerAnimationLayer.PopupStickerGradientLayer(
                    position = PopupLayerGradientPositionType.fromValue(dto.position.value),
                    opacity = 1f
                )
            }
        }
        // Layers keep the order of popupLayers, and an empty popupLayers yields an animation with
        // an empty layer list.
        layers.add(layer)
    }
    val animation = PopupStickerAnimation(
        backgroundColor = backgroundColor,
        layers = layers
    )
    return animation
}
