package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PlayerConstraintsBlock(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.applyPlayerConstraints()
    }

    /**
     * Links one anchor to refs and two to the parent, then fills the width between its links.
     */
    private fun ConstrainScope.applyPlayerConstraints() {
        start.linkTo(refs.end)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        width = Dimension.fillToConstraints
    }
}
