/*
 * Converts prirozo avatar API responses into app models. toPrirozoAvatarModel reads the first
 * character's preview and parses its two gradient colors. It then builds light and dark images
 * from one matching render through toImage, and maps the avatar itself with toPrirozoAvatar.
 */
package com.vk.repository.internal.repos.stickers

import android.graphics.Color
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.prirozo.dto.PrirozoAvatarDto
import com.vk.api.generated.prirozo.dto.PrirozoGetAvatarResponseDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.stickers.PrirozoAvatar
import com.vk.dto.stickers.PrirozoAvatarModel

class PrirozoAvatarMapper {
    companion object {
        fun toPrirozoAvatar(prirozo: PrirozoAvatarDto): PrirozoAvatar {
            // A missing isDefault is treated as false.
            return PrirozoAvatar(prirozo.avatarId, prirozo.characterId, prirozo.title, prirozo.isDefault ?: false)
        }

        fun toPrirozoAvatarModel(info: PrirozoGetAvatarResponseDto): PrirozoAvatarModel {
            val preview = info.characters?.firstOrNull()?.preview
            val background = preview?.backgroundColor

            // Color.parseColor throws on a null or unparseable string, so a missing preview,
            // background or bad color string gives 0 instead of failing the whole mapping.
            val startBgColor = try {
                Color.parseColor(background?.startColor)
            } catch (e: Exception) {
                0
            }

            val endBgColor = try {
                Color.parseColor(background?.endColor)
            } catch (e: Exception) {
                0
            }

            val foregroundId = preview?.foregroundId

            // The render must have the preview's foregroundId and isRendering exactly false, so a
            // null isRendering is skipped. Both themes are read from that same render.
            val mapper: (BaseImageDto.ThemeDto) -> Image? = { theme ->
                toImage(info.renders?.firstOrNull { it.id == foregroundId && it.isRendering == false }?.images, theme)
            }

            return PrirozoAvatarModel(
                avatar = toPrirozoAvatar(info.avatar),
                lightAvatar = mapper(BaseImageDto.ThemeDto.LIGHT),
                darkAvatar = mapper(BaseImageDto.ThemeDto.DARK),
                gradientStartColor = startBgColor,
                gradientEndColor = endBgColor
            )
        }

        fun toImage(images: List<BaseImageDto>?, theme: BaseImageDto.ThemeDto): Image? {
            // A null or empty list gives null. A non-empty list with no image in the requested
            // theme gives an Image with an empty size list, not null.
            return if (images.isNullOrEmpty()) {
                null
            } else {
                Image(
                    images.filter { it.theme == theme }
                        .map { ImageSize(url = it.url, width = it.width, height = it.height) }
                )
            }
        }
    }
}
