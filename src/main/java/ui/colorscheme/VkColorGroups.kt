package ui.colorscheme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Colour groups that the components read by role. They hold no colours of their own: every value
 * is read from the scheme's groups at the moment of the call, so they follow copyFrom.
 */
@Stable
open class VkButtonColors(private val scheme: VkColorScheme) {
    val accent: Color get() = scheme.background.backgroundAccent
    val primary: Color get() = scheme.background.backgroundAccent
    val accentCounter: Color get() = scheme.background.backgroundContrast
    val secondary: Color get() = scheme.background.backgroundSecondaryAlpha
    val overlay: Color get() = scheme.background.backgroundContrastSecondaryAlpha
    val secondaryOverlay: Color get() = scheme.background.backgroundContrastSecondaryAlpha
    val negative: Color get() = scheme.background.backgroundNegative
    val positive: Color get() = scheme.background.backgroundPositive
    val neutral: Color get() = scheme.background.backgroundSecondary
}

/** Filled areas under content: cards, previews, tracks. */
@Stable
class VkSurfaceColors(private val scheme: VkColorScheme) {
    val primary: Color get() = scheme.background.backgroundSecondaryAlpha
    val secondary: Color get() = scheme.background.backgroundSecondary
    val tertiary: Color get() = scheme.background.backgroundTertiary
    val accent: Color get() = scheme.background.backgroundAccent
    val contrast: Color get() = scheme.background.backgroundContrast
    val background: Color get() = scheme.background.backgroundContent
    val main: Color get() = scheme.background.backgroundContent
    val normal: Color get() = scheme.background.backgroundSecondaryAlpha
    val outline: Color get() = scheme.field.fieldBorderAlpha
}

/** Outlines of components that are not focused, and the outlines of the button appearances. */
@Stable
class VkOutlineColors(private val scheme: VkColorScheme) {
    val primary: Color get() = scheme.field.fieldBorderAlpha
    val idle: Color get() = scheme.field.fieldBorderAlpha
    val inactive: Color get() = scheme.field.fieldBorderAlpha
    val accent: Color get() = scheme.stroke.strokeAccent
    val positive: Color get() = scheme.stroke.strokePositive
    val negative: Color get() = scheme.stroke.strokeNegative
    val overlay: Color get() = scheme.stroke.strokeContrast
}

/** Positive and negative states (badges, results). */
@Stable
class VkStatusColors(private val scheme: VkColorScheme) {
    val positive: Color get() = scheme.background.backgroundPositive
    val negative: Color get() = scheme.background.backgroundNegative
}

/** Borders drawn around content. */
@Stable
class VkBorderColors(private val scheme: VkColorScheme) {
    val primary: Color get() = scheme.field.fieldBorderAlpha
    val secondary: Color get() = scheme.stroke.strokeContrast
    val focused: Color get() = scheme.stroke.strokeAccent
}

/** Lines between content. */
@Stable
class VkDividerColors(private val scheme: VkColorScheme) {
    val primary: Color get() = scheme.separator.primary
    val background: Color get() = scheme.separator.primary
}

/** Fills shown while content loads. */
@Stable
class VkPlaceholderColors(private val scheme: VkColorScheme) {
    val primary: Color get() = scheme.image.imagePlaceholder
}

/** Plain fills of shapes. */
@Stable
class VkFillColors(private val scheme: VkColorScheme) {
    val primary: Color get() = scheme.background.backgroundSecondaryAlpha
    val placeholder: Color get() = scheme.image.imagePlaceholder
}

/** Neutral button fills: the link, tertiary and outline styles have none of their own. */
@Stable
class VkNeutralColors(private val scheme: VkColorScheme) {
    val default: Color get() = scheme.transparent.transparent
}

/** The outline of the neutral outline button. */
@Stable
class VkNeutralOutlineColors(private val scheme: VkColorScheme) {
    val neutral: Color get() = scheme.field.fieldBorderAlpha
}

/** Cards laid over the screen (popups, panels). */
@Stable
class VkCardColors(private val scheme: VkColorScheme) {
    val background: Color get() = scheme.background.backgroundSecondary
    val border: Color get() = scheme.field.fieldBorderAlpha
}

/** Content of disabled components. */
@Stable
class VkDisabledColors(private val scheme: VkColorScheme) {
    val content: Color get() = scheme.text.textTertiary
}
