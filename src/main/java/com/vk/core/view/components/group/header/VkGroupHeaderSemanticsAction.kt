package com.vk.core.view.components.group.header

import androidx.compose.ui.semantics.s_2
import androidx.compose.ui.semantics.u_2

/**
 * Semantics applied to the group header.
 */
class VkGroupHeaderSemanticsAction : (u_2) -> Unit {

    /**
     * Applies the s_2 semantics to whatever receiver the header passes in.
     */
    override fun invoke(receiver: u_2) {
        s_2.l(receiver)
    }

    companion object {

        /**
         * Holds no state, so one instance serves every caller.
         */
        val instance: VkGroupHeaderSemanticsAction = VkGroupHeaderSemanticsAction()
    }
}
