/*
 * Draws a cell's right-side dropdown action as a small neutral link button whose text is the title
 * and whose trailing icon is a dropdown arrow. Title, mode, click handler and semantics are held
 * in Compose state, so the remember factory can write new values into a kept instance and Content
 * recomposes with them.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkButtonWithIcons
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import icons.AppIcons

@Stable
internal class RightExtraActionDropdownImpl(
    title: String,
    onClick: () -> Unit,
    mode: Cell.Right.ExtraAction.Dropdown.Mode,
    configuration: SemanticsConfiguration?,
) : Cell.Right.ExtraAction.Dropdown {

    /**
     * Backed by mutableStateOf, so reassignment invalidates any Content that read it.
     */
    var title by mutableStateOf(title)
    var mode by mutableStateOf(mode)
    var onClick by mutableStateOf(onClick)
    var configuration by mutableStateOf(configuration)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // The semantics configuration is applied to the caller's modifier before it reaches the
        // button, so the semantics attach to the button itself.
        val buttonModifier = modifier.applyConfiguration(configuration)
        VkButtonWithIcons(
            onClick = onClick,
            size = ButtonSize.Small,
            style = ButtonStyle.Link,
            appearance = ButtonAppearance.Neutral,
            modifier = buttonModifier,
            text = title,
            tail = AppIcons.dropdown24,
        )
    }
}
