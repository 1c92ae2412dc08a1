/*
 * Holds the settings of one bottom button as Compose snapshot state and draws them with
 * VkButtonWithIcons. The constructor arguments only seed that state. After that the properties are
 * reassigned in place on the same instance. Content reads them during composition, so each change
 * recomposes the button while the object stays the same. The leading, trailing and badge settings
 * map onto the start, tail and counter parameters of the button.
 */
package com.vk.core.compose.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.VkButtonWithIcons
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

internal class BottomButtonImpl(
    text: String,
    onClick: () -> Unit,
    size: ButtonSize,
    style: ButtonStyle,
    appearance: ButtonAppearance,
    leadingIcon: Painter?,
    leadingTint: Color?,
    leadingIconSize: Dp?,
    badge: Int?,
    trailingIcon: Painter?,
    trailingTint: Color?,
    trailingIconSize: Dp?,
    description: String?,
    semantics: SemanticsConfiguration?,
) : Bottom.BottomButton {

    /**
     * Each property is backed by mutableStateOf, so assigning it (for example, badge from 3 to 4)
     * invalidates the composition that read it. The button then redraws with counter 4 without a
     * new object being created.
     */
    var text: String by mutableStateOf(text)
    /**
     * The click handler is kept in state as well, so a new lambda assigned later replaces the
     * stored one instead of the button keeping the first handler it received.
     */
    var onClick: () -> Unit by mutableStateOf(onClick)
    var size: ButtonSize by mutableStateOf(size)
    var style: ButtonStyle by mutableStateOf(style)
    var appearance: ButtonAppearance by mutableStateOf(appearance)
    var leadingIcon: Painter? by mutableStateOf(leadingIcon)
    var leadingTint: Color? by mutableStateOf(leadingTint)
    var leadingIconSize: Dp? by mutableStateOf(leadingIconSize)
    var badge: Int? by mutableStateOf(badge)
    var trailingIcon: Painter? by mutableStateOf(trailingIcon)
    var trailingTint: Color? by mutableStateOf(trailingTint)
    var trailingIconSize: Dp? by mutableStateOf(trailingIconSize)
    var description: String? by mutableStateOf(description)
    var semantics: SemanticsConfiguration? by mutableStateOf(semantics)

    /**
     * Reading the state properties here subscribes this composition to them. That subscription is
     * what makes later assignments visible on screen.
     */
    @Composable
    override fun Content(modifier: Modifier) {
        // The caller's modifier comes first, then the semantics configuration. A
        // contentDescription is added last, and only when description is non-null. A null
        // description chains the empty Modifier, which adds nothing.
        VkButtonWithIcons(
            onClick = onClick,
            size = size,
            style = style,
            appearance = appearance,
            text = text,
            modifier = modifier.applyConfiguration(semantics)
                .then(description?.let { d -> Modifier.semantics { contentDescription = d } } ?: Modifier),
            startIcon = leadingIcon,
            startIconTint = leadingTint,
            startIconSize = leadingIconSize,
            counter = badge,
            tail = trailingIcon,
            tailTint = trailingTint,
            tailSize = trailingIconSize,
        )
    }
}
