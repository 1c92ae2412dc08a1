/*
 * Supplies ConstraintLayout constraints pinning an element to the parent's top and its end to the
 * start of refs, so it sits directly before that reference.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ControlConstraintsBlock(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.applyControlConstraints()
    }

    private fun ConstrainScope.applyControlConstraints() {
        top.linkTo(parent.top)
        end.linkTo(refs.start)
    }
}
