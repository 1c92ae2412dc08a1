package com.vk.core.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.defaults.VkSwitchDefaults

/**
 * Material You Switch wrapper with the given colors.
 *
 * @param checked Is switch checked.
 * @param modifier Modifier to be applied to the switch layout.
 * @param enabled Controls the enabled state of this switch. When `false`, this component will not be clickable.
 * The default is `true`.
 * @param interactionSource The [MutableInteractionSource] representing the stream of [Interaction]s
 * for this switch. You can create and pass in your own remembered version of [MutableInteractionSource]
 * if you want to observe and customize [Interaction]s for this switch.
 *
 * @see VkSwitch - Overload with the default colors.
 */
@Composable
fun VkSwitch(
    checked: Boolean,
    colors: SwitchColors,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // thumbContent is fixed to null, so this switch never draws an icon inside the thumb. Here
    // colors is the Material3 SwitchColors, not the Long-based interface in the defaults package.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        thumbContent = null,
        enabled = enabled,
        colors = colors,
        interactionSource = interactionSource,
    )
}

/**
 * Material You Switch wrapper using [VkSwitchDefaults] colors.
 *
 * @param checked Is switch checked.
 * @param modifier Modifier to be applied to the switch layout.
 * @param enabled Controls the enabled state of this switch. When `false`, this component will not be clickable.
 * The default is `true`.
 * @param interactionSource The [MutableInteractionSource] representing the stream of [Interaction]s
 * for this switch. You can create and pass in your own remembered version of [MutableInteractionSource]
 * if you want to observe and customize [Interaction]s for this switch.
 *
 * @see VkSwitch - Overload to redefine colors.
 */
@Composable
fun VkSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // VkSwitchDefaults.colors() is read on every recomposition, so theme changes reach this
    // switch. A null onCheckedChange leaves the Material3 switch non-interactive.
    VkSwitch(
        checked = checked,
        colors = VkSwitchDefaults.colors(),
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
    )
}
