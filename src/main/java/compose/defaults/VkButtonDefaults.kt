/*
 * Builds VK-themed button defaults for Compose: the shared shape, a ButtonColors bundle and
 * padding. buttonColors reads VkTheme, so it must be called during composition; its Material
 * colors style the button body, while the extra fields carry icon and inner container colors.
 */
package compose.defaults

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme

internal object VkButtonDefaults {
    val buttonShape: Shape = ButtonShapeDefaults.shape

    /**
     * Each disabled default is its enabled color at 64% alpha, derived from whatever enabled color
     * the caller passes. The mapping crosses names: iconContentColor becomes
     * DefaultButtonColors.contentColor and buttonContainerColor becomes containerColor, while
     * contentColor and containerColor feed only the Material colors.
     */
    @Composable
    fun buttonColors(
        containerColor: Color = VkTheme.colors.background.primary,
        contentColor: Color = VkTheme.colors.text.primary,
        disabledContainerColor: Color = containerColor.copy(alpha = 0.64f),
        disabledContentColor: Color = contentColor.copy(alpha = 0.64f),
        iconContentColor: Color = VkTheme.colors.icon.secondary,
        disabledIconContentColor: Color = iconContentColor.copy(alpha = 0.64f),
        iconColor: Color = VkTheme.colors.icon.primary,
        disabledIconColor: Color = iconColor.copy(alpha = 0.64f),
        buttonContainerColor: Color = VkTheme.colors.background.secondary,
        disabledButtonContainerColor: Color = buttonContainerColor.copy(alpha = 0.64f),
    ): ButtonColors =
        DefaultButtonColors(
            colors = ButtonDefaults.buttonColors(
                contentColor = contentColor,
                backgroundColor = containerColor,
                disabledBackgroundColor = disabledContainerColor,
                disabledContentColor = disabledContentColor
            ),
            iconColor = iconColor,
            disabledIconColor = disabledIconColor,
            containerColor = buttonContainerColor,
            disabledContainerColor = disabledButtonContainerColor,
            contentColor = iconContentColor,
            disabledContentColor = disabledIconContentColor
        )

    /**
     * Every side defaults to zero, so contentPadding() with no arguments gives no padding.
     */
    @Composable
    fun contentPadding(
        start: Dp = 0.dp,
        top: Dp = 0.dp,
        end: Dp = 0.dp,
        bottom: Dp = 0.dp,
    ): PaddingValues = PaddingValues(start, top, end, bottom)
}
