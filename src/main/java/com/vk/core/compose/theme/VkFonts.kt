/*
 * Builds one Compose font family per text tier, each mapping font resources from VkColorTokens to
 * a weight in the normal style. Compose chooses among the listed entries when text asks for a
 * weight, so a weight that a family does not list resolves to another entry of that family.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import typography.VkColorTokens

/**
 * Each family is built once, when the object is first accessed.
 */
internal object VkFonts {

    // base
    val base = FontFamily(
        listOf(
            Font(VkColorTokens.baseNormal, FontWeight.Normal, FontStyle.Normal),
            Font(VkColorTokens.baseMedium, FontWeight.Medium, FontStyle.Normal),
            Font(VkColorTokens.baseSemiBold, FontWeight.SemiBold, FontStyle.Normal),
            Font(VkColorTokens.baseBold, FontWeight.Bold, FontStyle.Normal),
            Font(VkColorTokens.baseAlternate, FontWeight.ExtraLight, FontStyle.Normal),
        )
    )

    /**
     * Lists four weights and no Bold entry, so a Bold request here resolves to one of the lighter
     * entries.
     */
    val medium = FontFamily(
        listOf(
            Font(VkColorTokens.mediumNormal, FontWeight.Normal, FontStyle.Normal),
            Font(VkColorTokens.mediumLight, FontWeight.Light, FontStyle.Normal),
            Font(VkColorTokens.mediumMedium, FontWeight.Medium, FontStyle.Normal),
            Font(VkColorTokens.mediumSemiBold, FontWeight.SemiBold, FontStyle.Normal)
        )
    )

    /**
     * Large, small, caption and button each list the same five weights, from Light to Bold, so
     * these families differ only in their resources.
     */
    val large = FontFamily(
        listOf(
            Font(VkColorTokens.largeNormal, FontWeight.Normal, FontStyle.Normal),
            Font(VkColorTokens.largeLight, FontWeight.Light, FontStyle.Normal),
            Font(VkColorTokens.largeMedium, FontWeight.Medium, FontStyle.Normal),
            Font(VkColorTokens.largeSemiBold, FontWeight.SemiBold, FontStyle.Normal),
            Font(VkColorTokens.largeBold, FontWeight.Bold, FontStyle.Normal)
        )
    )

    /**
     * Keep the weight set in step with large so that a given weight resolves the same way across
     * tiers.
     */
    val small = FontFamily(
        listOf(
            Font(VkColorTokens.smallNormal, FontWeight.Normal, FontStyle.Normal),
            Font(VkColorTokens.smallLight, FontWeight.Light, FontStyle.Normal),
            Font(VkColorTokens.smallMedium, FontWeight.Medium, FontStyle.Normal),
            Font(VkColorTokens.smallSemiBold, FontWeight.SemiBold, FontStyle.Normal),
            Font(VkColorTokens.smallBold, FontWeight.Bold, FontStyle.Normal)
        )
    )

    val caption = FontFamily(
        listOf(
            Font(VkColorTokens.captionNormal, FontWeight.Normal, FontStyle.Normal),
            Font(VkColorTokens.captionLight, FontWeight.Light, FontStyle.Normal),
            Font(VkColorTokens.captionMedium, FontWeight.Medium, FontStyle.Normal),
            Font(VkColorTokens.captionSemiBold, FontWeight.SemiBold, FontStyle.Normal),
            Font(VkColorTokens.captionBold, FontWeight.Bold, FontStyle.Normal)
        )
    )

    /**
     * Takes every entry from the button group of tokens, with the same five weights as large.
     */
    val button = FontFamily(
        listOf(
            Font(VkColorTokens.buttonNormal, FontWeight.Normal, FontStyle.Normal),
            Font(VkColorTokens.buttonLight, FontWeight.Light, FontStyle.Normal),
            Font(VkColorTokens.buttonMedium, FontWeight.Medium, FontStyle.Normal),
            Font(VkColorTokens.buttonSemiBold, FontWeight.SemiBold, FontStyle.Normal),
            Font(VkColorTokens.buttonBold, FontWeight.Bold, FontStyle.Normal)
        )
    )
}
