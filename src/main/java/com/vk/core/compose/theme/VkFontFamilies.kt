/*
 * Builds the typeface families used for the theme's text roles: base, title, subtitle, body,
 * caption and label. Each family groups font resources from VkFonts, and each resource is tagged
 * with a FontWeight and the normal style. When text asks for a weight, Compose picks the entry
 * tagged with that weight. A weight with no entry falls to Compose's font matching, which picks
 * the nearest listed weight. Italic requests find no dedicated file in any family. The values are
 * internal, so only this module can reference them directly.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import fonts.VkFonts

/**
 * Covers ExtraLight through SemiBold but has no Bold entry. Worked case: a Bold (700) request
 * finds no weight at or above 700, so matching steps down and uses the SemiBold (600) file.
 */
internal val baseFontFamily: FontFamily = FontFamily(
    listOf(
        Font(
            resId = VkFonts.BASE_REGULAR,
            weight = FontWeight.Normal,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.BASE_MEDIUM,
            weight = FontWeight.Medium,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.BASE_SEMI_BOLD,
            weight = FontWeight.SemiBold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.BASE_LIGHT,
            weight = FontWeight.Light,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.BASE_EXTRA_LIGHT,
            weight = FontWeight.ExtraLight,
            style = FontStyle.Normal
        ),
    )
)

/**
 * Lists only Normal, Medium, SemiBold and Bold. Worked case: a Light (300) request finds nothing
 * lighter, so matching moves upward and uses the Normal (400) file.
 */
internal val titleFontFamily: FontFamily = FontFamily(
    listOf(
        Font(
            resId = VkFonts.TITLE_REGULAR,
            weight = FontWeight.Normal,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.TITLE_BOLD,
            weight = FontWeight.Bold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.TITLE_MEDIUM,
            weight = FontWeight.Medium,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.TITLE_SEMI_BOLD,
            weight = FontWeight.SemiBold,
            style = FontStyle.Normal
        ),
    )
)

/**
 * Spans Light to Bold in five entries, each with a distinct weight, so every one of those weights
 * resolves to its own file.
 */
internal val subtitleFontFamily: FontFamily = FontFamily(
    listOf(
        Font(
            resId = VkFonts.SUBTITLE_REGULAR,
            weight = FontWeight.Normal,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.SUBTITLE_BOLD,
            weight = FontWeight.Bold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.SUBTITLE_MEDIUM,
            weight = FontWeight.Medium,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.SUBTITLE_SEMI_BOLD,
            weight = FontWeight.SemiBold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.SUBTITLE_LIGHT,
            weight = FontWeight.Light,
            style = FontStyle.Normal
        )
    )
)

/**
 * Holds the same five weights as the subtitle family. Requests for ExtraLight or below fall back
 * to the Light entry.
 */
internal val bodyFontFamily: FontFamily = FontFamily(
    listOf(
        Font(
            resId = VkFonts.BODY_REGULAR,
            weight = FontWeight.Normal,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.BODY_BOLD,
            weight = FontWeight.Bold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.BODY_MEDIUM,
            weight = FontWeight.Medium,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.BODY_SEMI_BOLD,
            weight = FontWeight.SemiBold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.BODY_LIGHT,
            weight = FontWeight.Light,
            style = FontStyle.Normal
        )
    )
)

/**
 * Follows the same five-weight pattern, Light through Bold. Adding a weight here needs its
 * resource constant in VkFonts first.
 */
internal val captionFontFamily: FontFamily = FontFamily(
    listOf(
        Font(
            resId = VkFonts.CAPTION_REGULAR,
            weight = FontWeight.Normal,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.CAPTION_BOLD,
            weight = FontWeight.Bold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.CAPTION_MEDIUM,
            weight = FontWeight.Medium,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.CAPTION_SEMI_BOLD,
            weight = FontWeight.SemiBold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.CAPTION_LIGHT,
            weight = FontWeight.Light,
            style = FontStyle.Normal
        ),
    )
)

/**
 * Holds the same five weights as the caption family. Any weight it lacks, such as ExtraBold, is
 * served by the closest listed one, Bold.
 */
internal val labelFontFamily: FontFamily = FontFamily(
    listOf(
        Font(
            resId = VkFonts.LABEL_REGULAR,
            weight = FontWeight.Normal,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.LABEL_BOLD,
            weight = FontWeight.Bold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.LABEL_MEDIUM,
            weight = FontWeight.Medium,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.LABEL_SEMI_BOLD,
            weight = FontWeight.SemiBold,
            style = FontStyle.Normal
        ),
        Font(
            resId = VkFonts.LABEL_LIGHT,
            weight = FontWeight.Light,
            style = FontStyle.Normal
        ),
    )
)
