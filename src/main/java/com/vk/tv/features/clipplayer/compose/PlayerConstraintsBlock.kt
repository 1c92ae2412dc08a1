package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.y_2

class PlayerConstraintsBlock(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.applyPlayerConstraints()
    }

    /**
     * Links one anchor to refs and two to the parent, then passes y_2.a_7.a() to q().
     */
    private fun ConstrainScope.applyPlayerConstraints() {
        h().linkTo(refs.b())
        e().linkTo(parent.b())
        d().linkTo(parent.a())
        q(y_2.a_7.a())
    }
}
