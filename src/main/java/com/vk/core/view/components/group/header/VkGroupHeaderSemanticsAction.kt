/*
 * Marks the receiving Compose semantics node as a heading, so accessibility services can treat the
 * group header as one.
 */
package com.vk.core.view.components.group.header

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Semantics applied to the group header.
 */
class VkGroupHeaderSemanticsAction : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.heading()
    }

    companion object {

        /**
         * Shared instance: the class holds no state, so one object can serve every caller without
         * allocating a new lambda.
         */
        val instance: VkGroupHeaderSemanticsAction = VkGroupHeaderSemanticsAction()
    }
}
