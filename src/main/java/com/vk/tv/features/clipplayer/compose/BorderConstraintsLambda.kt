package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Aligns the element to the parent's start and to the top of the border view.
internal class BorderConstraintsLambda(
    private val borderView: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Only start and top are linked; end and bottom stay free, so the default wrap-content
            // size applies.
            start.linkTo(parent.start)
            top.linkTo(borderView.top)
        }
    }
}
