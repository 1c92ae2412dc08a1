/*
 * Builds the right slot's constraints. The slot is pinned to the parent end and sized by preferred
 * wrap content. Its vertical placement follows right.position: Top centres it on the title row,
 * Center centres it in the parent, and Bottom aligns it to the parent bottom. Any other position
 * adds no vertical link.
 */
package com.vk.core.compose.group.header

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Релейтив констрейнты для правой вставки */
internal fun RightConstraints(
    right: GroupHeader.Right,
    titleContent: ConstrainedLayoutReference,
) = { x: ConstrainScope ->
    x.end.linkTo(anchor = x.parent.end)

    when (right.position) {
        GroupHeader.Right.Position.Top -> {
            x.centerVerticallyTo(
                other = titleContent,
            )
        }

        GroupHeader.Right.Position.Center -> {
            x.centerVerticallyTo(
                other = x.parent,
            )
        }

        GroupHeader.Right.Position.Bottom -> {
            x.bottom.linkTo(
                anchor = x.parent.bottom,
            )
        }
        else -> Unit
    }

    x.width = Dimension.preferredWrapContent
}
