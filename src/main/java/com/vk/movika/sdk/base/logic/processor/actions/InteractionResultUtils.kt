/*
 * Extension that copies the triggering holder's ids into an InteractionResult before a branch
 * interaction is recorded in history.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.Control
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.base.model.InteractionResult

// Fills in the ids of the holder that triggered the interaction.
fun InteractionResult.withHolderIds(holder: EventHolder): InteractionResult {
    // A Chapter sets only chapterId. A Container fills both parentId and containerId with its own
    // id, and a Control uses its parent's id. Any other holder leaves the result unchanged.
    return when (holder) {
        is Chapter -> copy(chapterId = holder.id)
        is Container -> copy(
            parentId = holder.id,
            containerId = holder.id
        )
        is Control -> copy(
            parentId = holder.parentId,
            controlId = holder.id
        )
        else -> this
    }
}
