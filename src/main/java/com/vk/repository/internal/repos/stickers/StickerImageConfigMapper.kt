/*
 * Turns the stickers image configuration DTO tree into domain models, level by level: the set
 * holds configs, each config holds sizes and themes, and each size holds formats. Every list is
 * mapped one-to-one, keeping the DTO order. The same modifier DTO type feeds both formats and
 * themes, and each is read with its own enum.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.api.generated.stickers.dto.StickersImageConfigDto
import com.vk.api.generated.stickers.dto.StickersImageConfigItemDto
import com.vk.api.generated.stickers.dto.StickersImageConfigModifierDto
import com.vk.api.generated.stickers.dto.StickersImageConfigSizeDto
import com.vk.dto.stickers.images.FormatType
import com.vk.dto.stickers.images.ImageConfig
import com.vk.dto.stickers.images.ImageFormat
import com.vk.dto.stickers.images.ImageSize
import com.vk.dto.stickers.images.ImageTheme
import com.vk.dto.stickers.images.ImagesConfigsSet
import com.vk.dto.stickers.images.ThemeType

class StickerImageConfigMapper {
    companion object {
        fun toImagesConfigsSet(image_config: StickersImageConfigDto): ImagesConfigsSet {
            return ImagesConfigsSet(
                expirationDate = image_config.expirationDate,
                defaultSizeId = image_config.defaultSizeId,
                imageConfigs = image_config.configs.map { toImageConfig(it) }
            )
        }

        fun toImageConfig(config_item: StickersImageConfigItemDto): ImageConfig {
            return ImageConfig(
                id = config_item.id,
                name = config_item.name,
                sizes = config_item.sizes.map { toImageSize(it) },
                themes = config_item.themes.map { toImageTheme(it) }
            )
        }

        fun toImageSize(image_config_size: StickersImageConfigSizeDto): ImageSize {
            return ImageSize(
                width = image_config_size.width,
                height = image_config_size.height,
                id = image_config_size.sizeId,
                formats = image_config_size.formats.map { toImageFormat(it) }
            )
        }

        fun toImageFormat(image_format: StickersImageConfigModifierDto): ImageFormat {
            // A type that FormatType does not recognise falls back to PNG rather than failing, so
            // an unknown format still produces an ImageFormat with its url.
            val format_type = FormatType.getByValue(image_format.type) ?: FormatType.PNG
            return ImageFormat(
                formatType = format_type,
                url = image_format.url
            )
        }

        fun toImageTheme(theme: StickersImageConfigModifierDto): ImageTheme {
            // A type that ThemeType does not recognise falls back to LIGHT, so an unknown theme is
            // treated as the light variant.
            val theme_type = ThemeType.getByValue(theme.type) ?: ThemeType.LIGHT
            return ImageTheme(
                themeType = theme_type,
                url = theme.url
            )
        }
    }
}
