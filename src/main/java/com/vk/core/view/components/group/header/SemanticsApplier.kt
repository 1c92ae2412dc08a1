package com.vk.core.view.components.group.header

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as w_2
import androidx.compose.ui.semantics.heading

/**
 * An object instance can be passed anywhere a semantics lambda is expected.
 */
internal object SemanticsApplier : (w_2) -> Unit {
    fun applySemantics(semanticsScope: w_2) {
        semanticsScope.heading()
    }

    override fun invoke(semanticsScope: w_2) {
        applySemantics(semanticsScope)
    }
}
