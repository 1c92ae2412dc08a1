/*
 * Gives BottomButtonScope a composable factory that keeps one BottomButtonImpl per call site
 * across recompositions and refreshes it with the latest arguments. The instance is created once
 * inside remember. Every later composition runs the apply block, which writes each argument into
 * the instance's state, so changed values reach Content while the returned object stays stable.
 * With the defaults the button is medium, primary and accent, with no icons, badge, description or
 * extra semantics.
 */
package com.vk.core.compose.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun Bottom.BottomButton.BottomButtonScope.remember(
    text: String,
    onClick: () -> Unit,
    size: ButtonSize = ButtonSize.Medium,
    style: ButtonStyle = ButtonStyle.Primary,
    appearance: ButtonAppearance = ButtonAppearance.Accent,
    leadingIcon: Painter? = null,
    leadingTint: Color? = null,
    leadingIconSize: Dp? = null,
    badge: Int? = null,
    trailingIcon: Painter? = null,
    trailingTint: Color? = null,
    trailingIconSize: Dp? = null,
    description: String? = null,
    semantics: SemanticsConfiguration? = null,
): Bottom.BottomButton {
    // remember has no keys, so the instance is never rebuilt for new arguments. The constructor
    // values matter only on the first composition.
    return androidx.compose.runtime.remember {
        BottomButtonImpl(
            text = text,
            onClick = onClick,
            size = size,
            leadingIcon = leadingIcon,
            leadingTint = leadingTint,
            leadingIconSize = leadingIconSize,
            badge = badge,
            trailingIcon = trailingIcon,
            trailingTint = trailingTint,
            trailingIconSize = trailingIconSize,
            appearance = appearance,
            style = style,
            description = description,
            semantics = semantics
        )
    }.apply {
        // This block runs on every composition, not just the first. mutableStateOf uses structural
        // equality by default, so writing a value equal to the stored one records no change and
        // does not recompose readers.
        this.text = text
        this.onClick = onClick
        this.size = size
        this.style = style
        this.appearance = appearance
        this.leadingIcon = leadingIcon
        this.leadingTint = leadingTint
        this.leadingIconSize = leadingIconSize
        this.badge = badge
        this.trailingIcon = trailingIcon
        this.trailingTint = trailingTint
        this.trailingIconSize = trailingIconSize
        this.description = description
        this.semantics = semantics
    }
}
