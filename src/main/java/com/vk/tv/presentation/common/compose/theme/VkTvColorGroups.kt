package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import ui.colorscheme.VkButtonColors

/**
 * Buttons on the TV: the focus states come from the scheme's focused colours, the rest from the
 * base button colours.
 */
@Stable
class VkTvButtonColors(private val scheme: VkColorScheme) : VkButtonColors(scheme) {
    val focused: Color get() = scheme.focusedScheme.focusedBackground
    val normal: Color get() = scheme.focusedScheme.unFocusedBackground
    val unfocused: Color get() = scheme.focusedScheme.unFocusedBackground
    val pressed: Color get() = scheme.focusedScheme.focusedBackground
    val focusedBackground: Color get() = scheme.focusedScheme.focusedBackground
    val background: Color get() = scheme.focusedScheme.unFocusedBackground
    val focusedContent: Color get() = scheme.focusedScheme.focusedText
    val normalContent: Color get() = scheme.focusedScheme.unFocusedText
    val focusedIcon: Color get() = scheme.focusedScheme.focusedText
    val primaryFill: Color get() = scheme.focusedScheme.focusedBackground
    val primaryOnFill: Color get() = scheme.focusedScheme.focusedText
    val inactiveSecondaryFill: Color get() = scheme.focusedScheme.unFocusedBackground
    val constantAccent: Color get() = scheme.accent.constantPrimary
    val constantContent: Color get() = scheme.text.textContrast
}

/** The marks of the focused element. */
@Stable
class VkTvFocusColors(private val scheme: VkColorScheme) {
    val border: Color get() = scheme.focusedScheme.focusedBorder
    val outline: Color get() = scheme.focusedScheme.focusedBorder
    val secondary: Color get() = scheme.focusedScheme.focusedBorder
    val background: Color get() = scheme.focusedScheme.focusedBackground
}

/** The player's control buttons. */
@Stable
class VkTvPlayerColors(private val scheme: VkColorScheme) {
    val focusedBackground: Color get() = scheme.focusedScheme.focusedBackground
    val background: Color get() = scheme.focusedScheme.unFocusedBackground
}

/** Round control buttons: the focused one takes the focused fill, the others the plain one. */
@Stable
class VkTvControlsColors(private val scheme: VkColorScheme) {
    val primaryDisabled: Color get() = scheme.focusedScheme.focusedBackground
    val tertiary: Color get() = scheme.focusedScheme.unFocusedBackground
    val active: Color get() = scheme.focusedScheme.focusedBackground
    val inactive: Color get() = scheme.focusedScheme.unFocusedBackground
}

/** The plain fills: the screen's own background and the fill of the focused element. */
@Stable
class VkTvMainColors(private val scheme: VkColorScheme) {
    val primary: Color get() = scheme.background.background
    val secondary: Color get() = scheme.focusedScheme.focusedBackground
}

/** The translucent fills laid over the background. */
@Stable
class VkTvSpecialAlphaColors(private val scheme: VkColorScheme) {
    val focused: Color get() = scheme.background.backgroundSecondaryAlpha
}

/** The colours of content drawn on the background (text, cursors, progress). */
@Stable
class VkTvContentGroupColors(private val scheme: VkColorScheme) {
    val secondary: Color get() = scheme.text.textSecondary
    val highlight: Color get() = scheme.accent.primary
}
