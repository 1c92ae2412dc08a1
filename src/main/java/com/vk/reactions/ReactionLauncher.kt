package com.vk.reactions

import android.content.Context
import com.vk.dto.reactions.ReactionMeta

/**
 * Isolates the actions triggered once a reaction is selected.
 */
class ReactionLauncher {

    /**
     * Called by ReactionsTouchHandler only for a position that has ReactionMeta.
     */
    fun showReactionInfo(context: Context, meta: ReactionMeta) {
        throw NullPointerException()
    }

}
