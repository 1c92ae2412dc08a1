/*
 * Builds the subtitle's constraints despite the doc wording. It sits directly below the title,
 * reaches the parent bottom and starts at the title's start. It ends at the right slot's start
 * plus contentSpacing when a right slot exists, or at the parent end otherwise. It fills that span
 * with a left bias, so it lines up under the title and never overlaps the right slot.
 */
package com.vk.core.compose.group.header

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import tokens.GroupHeaderSpacing

/** Релейтив констрейнты для подзаголовка */
internal fun TitleConstraints(
    titleContent: ConstrainedLayoutReference,
    right: GroupHeader.Right?,
    rightContent: ConstrainedLayoutReference,
) = { x: ConstrainScope ->
    //subtitle.top -> title.bottom
    x.top.linkTo(
        anchor = titleContent.bottom,
    )
    x.bottom.linkTo(
        anchor = x.parent.bottom,
    )

    val anchorEnd = right?.let {
        rightContent.start
    } ?: x.parent.end

    val marginEnd = right?.let {
        GroupHeaderSpacing.contentSpacing
    } ?: 0.dp

    x.linkTo(
        start = titleContent.start,
        end = anchorEnd,
        endMargin = marginEnd,
        bias = 0f,
    )

    x.width = Dimension.fillToConstraints
}
