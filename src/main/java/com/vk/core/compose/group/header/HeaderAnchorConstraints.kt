package com.vk.core.compose.group.header

import androidx.constraintlayout.compose.ConstrainScope

/** Констрейнты для левой вставки */
internal val HeaderAnchorConstraints = { x: ConstrainScope ->
    x.start.linkTo(
        anchor = x.parent.start,
    )

    x.top.linkTo(
        anchor = x.parent.top,
    )

    x.bottom.linkTo(
        anchor = x.parent.bottom,
    )
}
