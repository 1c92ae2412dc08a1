/*
 * Marks a Compose semantics node as a heading; invoke delegates to applySemantics so the object
 * can serve as a semantics lambda.
 */
package com.vk.core.view.components.group.header

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

internal object SemanticsApplier : (SemanticsPropertyReceiver) -> Unit {
    fun applySemantics(semanticsScope: SemanticsPropertyReceiver) {
        semanticsScope.heading()
    }

    override fun invoke(semanticsScope: SemanticsPropertyReceiver) {
        applySemantics(semanticsScope)
    }
}
