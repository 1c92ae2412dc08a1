/*
 * Renders one focusable, clickable row for a TV settings list. The row holds an optional left
 * icon, a weighted column with a title and optional subtitle, and an optional right icon. Focus is
 * read from the shared interaction source and takes precedence over the selected flag when
 * background and content colors are picked. Those colors reach the icons and the slot content
 * through composition locals, not parameters.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.text.LocalVkTextStyle
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvSettingsItem(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: @Composable (() -> Unit)? = null,
    leftIcon: Painter? = null,
    rightIcon: Painter? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
    selected: Boolean = false,
) {
    // Focus state is read from the same interactionSource that is passed to clickable below. A
    // caller-supplied source must therefore be the one that receives this row's focus events, or
    // the focused colors never appear.
    val focused by interactionSource.collectIsFocusedAsState()

    // Focus wins over selection: a row that is both focused and selected shows the focused
    // background. Only unfocused selected rows get the selected tint, and all other rows stay
    // transparent.
    val backgroundColor = if (focused) {
        VkTvTheme.colors.background.focused
    } else if (selected) {
        VkTvTheme.colors.background.selected
    } else {
        Color.Transparent
    }

    val textColor = if (focused) {
        VkTvTheme.colors.text.focused
    } else if (selected) {
        VkTvTheme.colors.text.selected
    } else {
        VkTvTheme.colors.text.primary
    }

    // The background, height floor, padding, focusRequester and clickable are chained first, and
    // the caller's modifier is appended last through then. Whatever the caller passes is applied
    // after all of the built-in styling.
    Row(
        modifier = Modifier
            .background(color = backgroundColor, shape = RoundedCornerShape(9.dp))
            .heightIn(min = 45.dp)
            .padding(start = 12.dp, end = 9.dp)
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Providing textColor as LocalContentColor lets Icon and any title content that reads this
        // local pick up the state color without taking a color argument.
        CompositionLocalProvider(LocalContentColor provides textColor) {
            if (leftIcon != null) {
                Icon(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .size(21.dp),
                    painter = leftIcon,
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.width(10.5.dp))
            }

            // weight(1f) gives the text column all the width left after the icons and spacers,
            // which pushes the right icon to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(1.5.dp)
            ) {
                CompositionLocalProvider(
                    LocalVkTextStyle provides VkTvTheme.typography.title,
                    content = title,
                )

                // The subtitle gets its own text style and a secondary color when focused. When
                // the row is neither focused nor selected, the subtitle uses the same primary
                // color as the title.
                CompositionLocalProvider(
                    LocalVkTextStyle provides VkTvTheme.typography.subtitle,
                    LocalContentColor provides if (focused) {
                        VkTvTheme.colors.text.focusedSecondary
                    } else if (selected) {
                        VkTvTheme.colors.text.selected
                    } else {
                        VkTvTheme.colors.text.primary
                    },
                    // Without a subtitle only the title is shown
                    content = subtitle ?: return@Column,
                )
            }

            if (rightIcon != null) {
                Spacer(modifier = Modifier.width(6.dp))

                // Unlike the rest of the row, the right icon has no primary case. When it is not
                // focused, it uses the selected text color even if the row is not selected.
                CompositionLocalProvider(
                    LocalContentColor provides if (focused) {
                        VkTvTheme.colors.text.focusedSecondary
                    } else {
                        VkTvTheme.colors.text.selected
                    }
                ) {
                    Icon(
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .size(21.dp),
                        painter = rightIcon,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}
