package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Fills the space between the player view's end and the parent's end, pinned to the parent's bottom.
internal class PlayerConstraintsLambda(
    private val playerView: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(playerView.end)
            end.linkTo(parent.end)
            // Top is left unlinked, so the element keeps its own height and rests on the bottom.
            bottom.linkTo(parent.bottom)
            // fillToConstraints needs both the start and end links above to bound the width.
            width = Dimension.fillToConstraints
        }
    }
}
