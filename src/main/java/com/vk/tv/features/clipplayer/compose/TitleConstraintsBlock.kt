/*
 * Supplies ConstraintLayout constraints that pin an element's start to the parent's start and
 * align its top edge with the top of refs.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TitleConstraintsBlock(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.applyTitleConstraints()
    }

    private fun ConstrainScope.applyTitleConstraints() {
        start.linkTo(parent.start)
        top.linkTo(refs.top)
    }
}
