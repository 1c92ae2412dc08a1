/*
 * Builds the title's constraint lambda. The title attaches to the left slot's end, or to the
 * parent start when there is no left slot, and to the right slot's start, or to the parent end. It
 * gets a GroupHeaderSpacing.contentSpacing margin only beside a slot that is present, is pinned to
 * the parent top, is left-biased, and fills the span between its anchors.
 */
package com.vk.core.compose.group.header

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import tokens.GroupHeaderSpacing

/** Констрейнты для заголовка */
internal fun HeaderLayoutConstraints(
    left: GroupHeader.Left?,
    leftContent: ConstrainedLayoutReference,
    right: GroupHeader.Right?,
    rightContent: ConstrainedLayoutReference,
    subtitle: GroupHeader.Subtitle?,
) = { x: ConstrainScope ->
    val anchorStart = left?.let {
        leftContent.end
    } ?: x.parent.start
    val marginStart = left?.let {
        GroupHeaderSpacing.contentSpacing
    } ?: 0.dp
    val anchorEnd = right?.let {
        rightContent.start
    } ?: x.parent.end
    val marginEnd = right?.let {
        GroupHeaderSpacing.contentSpacing
    } ?: 0.dp

    if (subtitle == null) {
        // With no subtitle, the title also reaches the parent bottom; otherwise the subtitle's
        // constraints take over the bottom edge.
        x.bottom.linkTo(x.parent.bottom)
    }

    x.top.linkTo(
        anchor = x.parent.top
    )

    x.linkTo(
        start = anchorStart,
        end = anchorEnd,
        startMargin = marginStart,
        endMargin = marginEnd,
        bias = 0f,
    )

    x.width = Dimension.fillToConstraints
}
