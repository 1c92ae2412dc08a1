/*
 * Carries Material button colors plus separate content, icon and container colors, each with a
 * disabled variant; it satisfies ButtonColors through the colors property alone.
 */
package compose.defaults

import androidx.compose.material.ButtonColors as MaterialButtonColors
import androidx.compose.ui.graphics.Color

internal class DefaultButtonColors(
    override val colors: MaterialButtonColors,
    val contentColor: Color,
    val disabledContentColor: Color,
    val iconColor: Color,
    val disabledIconColor: Color,
    val containerColor: Color,
    val disabledContainerColor: Color,
) : ButtonColors
