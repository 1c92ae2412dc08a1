/*
 * Jumps to the branch the action names by id, passing on the action's shouldOpenNow flag.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.SetNextBranchAction

class SetNextBranchProcessor(
    historyResolver: HistoryProcessor,
    allowNoChapter: Boolean
) : BranchActionProcessor(
    actionType = SetNextBranchAction::class,
    historyResolver = historyResolver,
    allowNoChapter = allowNoChapter,
) {

    override fun selectBranch(
        state: GameLogicState,
        action: Action,
        manifest: Manifest,
    ): BranchPick? {
        action as SetNextBranchAction
        // The lookup searches the whole manifest, not just the current chapter's branches. An
        // unknown id gives null, so the shared flow logs a warning and emits nothing.
        return manifest.findBranchById(action.branchId)
            ?.let { BranchPick(it, action.shouldOpenNow) }
    }

}
