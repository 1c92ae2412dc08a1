package com.vk.core.view.components.group.header

import androidx.compose.ui.semantics.u_2
import androidx.compose.ui.semantics.w_2

/**
 * An object instance can be passed anywhere a semantics lambda is expected.
 */
internal object SemanticsApplier : (w_2) -> Unit {
    fun applySemantics(semanticsScope: w_2) {
        u_2.o(semanticsScope)
    }

    override fun invoke(semanticsScope: w_2) {
        applySemantics(semanticsScope)
    }
}
