/*
 * Draws a row of overlapping avatar images and count badges that a caller registers through a
 * StackScope builder. VkUserStack keeps one UserStackScopeImpl across recompositions, refills it
 * from the content lambda on each composition and hands it to InternalContent. InternalContent
 * places every rendered item inside a single Box and shifts it right by an amount that grows with
 * its index. VkMiniUserStack only turns a UserStackSize preset into the explicit text style,
 * border, offset and size values of VkUserStack.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.defaults.UserStackSize
import com.vk.core.compose.component.defaults.VkUserStackDefaults
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.text.VkTextStyle
import shapes.UserStackShape

@Composable
fun VkUserStack(
    modifier: Modifier = Modifier,
    clipPosition: UserStackShape.UserStackShapeKind.ClipPosition = UserStackShape.UserStackShapeKind.ClipPositions.Default,
    counterTextStyle: VkTextStyle = VkUserStackDefaults.counterTextStyle(UserStackSize.Medium),
    border: Dp = VkUserStackDefaults.border(UserStackSize.Medium),
    offset: Dp = VkUserStackDefaults.offset(UserStackSize.Medium),
    size: Dp = VkUserStackDefaults.avatarSize(UserStackSize.Medium),
    content: StackScope.() -> Unit
) {
    // The scope is remembered, so the same instance survives recomposition; its contents are
    // rebuilt below rather than the instance being recreated.
    val scope = remember { UserStackScopeImpl() }

    // clear, content and commit run in this order on every composition, so each pass starts from
    // the emptied scope, and InternalContent reads renderedItems only after commit.
    scope.clear()
    scope.content()
    scope.commit()

    Box(
        modifier = modifier
    ) {
        InternalContent(
            scope = scope,
            position = clipPosition,
            counterTextStyle = counterTextStyle,
            border = border,
            offset = offset,
            size = size
        )
    }
}

/**
 * Every dimension and the counter text style are looked up for the one size value, so
 * UserStackSize.Medium gives the same result as VkUserStack with its defaults.
 */
@Composable
fun VkMiniUserStack(
    modifier: Modifier = Modifier,
    size: UserStackSize = UserStackSize.Medium,
    clipPosition: UserStackShape.UserStackShapeKind.ClipPosition = UserStackShape.UserStackShapeKind.ClipPositions.Default,
    content: StackScope.() -> Unit
) {
    VkUserStack(
        modifier = modifier,
        clipPosition = clipPosition,
        counterTextStyle = VkUserStackDefaults.counterTextStyle(size),
        border = VkUserStackDefaults.border(size),
        offset = VkUserStackDefaults.offset(size),
        size = VkUserStackDefaults.avatarSize(size),
        content = content
    )
}

/**
 * Items share one Box, so where neighbours overlap, a later item draws over the earlier one.
 */
@Composable
private fun InternalContent(
    scope: UserStackScopeImpl,
    position: UserStackShape.UserStackShapeKind.ClipPosition,
    counterTextStyle: VkTextStyle,
    border: Dp = Dp.Unspecified,
    offset: Dp = Dp.Unspecified,
    size: Dp = Dp.Unspecified,
) {
    // Items that are neither AvatarItem nor CounterItem fall to the empty else branch and draw
    // nothing.
    scope.renderedItems.forEachIndexed { index, item ->
        when (item) {
            is UserStackItem.AvatarItem -> {
                // The lambda receives a painter as it, and the image gets no content description.
                item.content {
                    // The shape depends on the item's index, the clip position and
                    // renderedItems.lastIndex passed as avatarsCount, so with three items
                    // avatarsCount is 2.
                    val shape = VkUserStackDefaults.shape(
                        position = position,
                        index = index,
                        avatarsCount = scope.renderedItems.lastIndex,
                        border = border,
                        offset = offset
                    )

                    // With size 32dp and offset 8dp, the item at index 2 starts at (32 - 8) * 2 =
                    // 48dp, which is 24dp after the item before it. The border uses
                    // counterBorderWidth in the primary background colour and follows the same
                    // clip shape.
                    Image(
                        painter = it,
                        contentDescription = null,
                        // Each item is shifted so that neighbours overlap by [offset]
                        modifier = Modifier
                            .padding(
                                start = (size - offset) * index
                            )
                            .size(size)
                            .clip(shape)
                            .border(
                                BorderStroke(
                                    VkUserStackDefaults.counterBorderWidth,
                                    VkTheme.colors.background.primary
                                ),
                                shape
                            )
                    )
                }
            }

            is UserStackItem.CounterItem -> {
                // The lambda receives the count as it.
                item.content {
                    val shape = VkUserStackDefaults.shape(
                        position = position,
                        index = index,
                        avatarsCount = scope.renderedItems.lastIndex,
                        border = border,
                        offset = offset
                    )

                    // The badge uses the same shape and index-based shift as an avatar, is filled
                    // with the primary fill colour and centres its text.
                    Box(
                        modifier = Modifier.padding(
                            start = (size - offset) * index
                        )
                            .size(size)
                            .clip(shape)
                            .background(
                                color = VkTheme.colors.fill.primary
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // A count of 0 or below is shown as "+1", and a count of 250 is shown as
                        // "+99".
                        VkText(
                            // Shown as +1 .. +99
                            text = "+${it.coerceIn(1, 99)}",
                            style = counterTextStyle.resolve(),
                            color = VkTheme.colors.text.secondary,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            else -> {}
        }
    }
}
