/*
 * Immutable data holder for three colors, comparable and copyable as a data class.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public data class ImageColorScheme(
    public val imageBorderAlpha: Color,
    public val imagePlaceholder: Color,
    public val imagePlaceholderAlpha: Color
)
