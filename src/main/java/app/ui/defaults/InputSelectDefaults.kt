/*
 * Sizes and theme colors for an InputSelect field. Both color functions choose a VkTheme color by
 * state, then multiply its alpha by AlphaDefaults, so a disabled field keeps 0.64 of the base
 * opacity.
 */
package app.ui.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.input.InputSelect
import com.vk.core.compose.theme.VkTheme

object InputSelectDefaults {
    val minHeight = 44.dp
    val borderWidth = 0.5.dp
    val paddingLarge = 12.dp
    val paddingSmall = 10.dp
    val indicatorSize = 2.dp

    @Composable
    fun borderColor(state: InputSelect.State, hasValue: Boolean, enabled: Boolean): Color {
        // Order matters: having a value overrides Error and Valid unless the state is NoBorder, so
        // Error with a value gives the accent outline, not the negative one.
        val color = when {
            hasValue && state != InputSelect.State.NoBorder -> VkTheme.colors.outline.accent
            state == InputSelect.State.Error -> VkTheme.colors.outline.negative
            state == InputSelect.State.Valid -> VkTheme.colors.outline.positive
            state == InputSelect.State.NoBorder -> Color.Transparent
            else -> VkTheme.colors.field.indicator
        }
        return color.copy(alpha = color.alpha * AlphaDefaults.alphaFor(enabled))
    }

    @Composable
    fun backgroundColor(state: InputSelect.State, enabled: Boolean): Color {
        val color = if (state == InputSelect.State.Error) VkTheme.colors.status.negative else VkTheme.colors.field.background
        return color.copy(alpha = color.alpha * AlphaDefaults.alphaFor(enabled))
    }
}
