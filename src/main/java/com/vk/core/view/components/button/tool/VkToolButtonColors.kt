/*
 * Maps a tool button's mode and appearance to theme color attributes. getButtonColors picks a
 * background by mode, then one of four factory methods fills in the content, icon and counter
 * colors. getOutlineColor is asked separately and gives a stroke only for Outline. As a result,
 * Outline and Tertiary get identical ButtonColors and differ only in that outline. The object
 * holds no state, so calls can come in any order.
 */
package com.vk.core.view.components.button.tool

import com.vk.core.view.components.button.tool.VkToolButton.Appearance
import com.vk.core.view.components.button.tool.VkToolButton.Mode
import resources.ThemeAttrs

/**
 * Object providing color schemes for different tool button modes and appearances.
 */
object VkToolButtonColors {
    
    /**
     * Data class holding the color values of a tool button.
     */
    data class ButtonColors(
        val backgroundColor: Int,
        val contentColor: Int,
        val iconColor: Int,
        val counterColor: Int,
        val counterBackgroundColor: Int,
    )
    
    /**
     * Returns outline color for outline mode buttons, or null for other modes.
     */
    fun getOutlineColor(mode: Mode, appearance: Appearance): Int? {
        /**
         * The else branch covers every mode other than Outline, and all of them return null,
         * meaning no stroke is drawn.
         */
        return when (mode) {
            Mode.Outline -> {
                when (appearance) {
                    Appearance.Accent -> ThemeAttrs.outlineAccent
                    Appearance.Neutral -> ThemeAttrs.outlineNeutral
                }
            }
            else -> null
        }
    }
    
    /**
     * Returns complete color scheme for button based on mode and appearance.
     */
    fun getButtonColors(mode: Mode, appearance: Appearance): ButtonColors {
        return when (mode) {
            Mode.Outline, Mode.Secondary, Mode.Tertiary -> {
                // For example, Secondary with Accent yields secondaryBackground plus the accent
                // content and icon colors, while Tertiary with Accent yields the same colors on
                // emptyBackground.
                val backgroundColor = if (mode == Mode.Secondary) ThemeAttrs.secondaryBackground else ThemeAttrs.emptyBackground
                when (appearance) {
                    Appearance.Accent -> createAccentColors(backgroundColor)
                    Appearance.Neutral -> createNeutralColors(backgroundColor)
                }
            }
            // Primary does not use the shared background value and takes a filled background from
            // its own factory instead.
            Mode.Primary -> {
                when (appearance) {
                    Appearance.Accent -> createPrimaryAccentColors()
                    Appearance.Neutral -> createPrimaryNeutralColors()
                }
            }
        }
    }
    
    /**
     * Counter text is contrastContent on accentBackground, which is the same fill that Primary
     * Accent uses for the whole button.
     */
    fun createAccentColors(backgroundColor: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = backgroundColor,
            contentColor = ThemeAttrs.accentContent,
            iconColor = ThemeAttrs.accentIcon,
            counterColor = ThemeAttrs.contrastContent,
            counterBackgroundColor = ThemeAttrs.accentBackground,
        )
    }
    
    /**
     * The neutral counter badge reuses neutralIcon as its fill, so the badge matches the icon
     * tint.
     */
    fun createNeutralColors(backgroundColor: Int): ButtonColors {
        return ButtonColors(
            backgroundColor = backgroundColor,
            contentColor = ThemeAttrs.neutralContent,
            iconColor = ThemeAttrs.neutralIcon,
            counterColor = ThemeAttrs.contrastContent,
            counterBackgroundColor = ThemeAttrs.neutralIcon,
        )
    }
    
    /**
     * The colors invert compared with the non-primary accent set: the icon becomes contrastContent
     * on the accent fill, and the counter takes accentIcon.
     */
    fun createPrimaryAccentColors(): ButtonColors {
        return ButtonColors(
            backgroundColor = ThemeAttrs.accentBackground,
            contentColor = ThemeAttrs.primaryContent,
            iconColor = ThemeAttrs.contrastContent,
            counterColor = ThemeAttrs.accentIcon,
            counterBackgroundColor = ThemeAttrs.primaryAccentCounterBackground,
        )
    }
    
    fun createPrimaryNeutralColors(): ButtonColors {
        return ButtonColors(
            backgroundColor = ThemeAttrs.primaryNeutralBackground,
            contentColor = ThemeAttrs.primaryContent,
            iconColor = ThemeAttrs.contrastContent,
            counterColor = ThemeAttrs.primaryNeutralCounter,
            counterBackgroundColor = ThemeAttrs.primaryNeutralCounterBackground,
        )
    }
}
