/*
 * Picks the branch with the lowest weight in the current chapter and hands it to the shared branch
 * flow along with the action's shouldOpenNow flag.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.SetMinWeightBranchAction
import com.vk.movika.sdk.base.utils.GameLogicStateUtilsKt.currentChapter

class SetMinWeightBranchProcessor(
    historyResolver: HistoryProcessor,
    allowNoChapter: Boolean
) : BranchActionProcessor(
    actionType = SetMinWeightBranchAction::class,
    historyResolver = historyResolver,
    allowNoChapter = allowNoChapter,
) {

    override fun selectBranch(
        state: GameLogicState,
        action: Action,
        manifest: Manifest,
    ): BranchPick? {
        action as SetMinWeightBranchAction
        // minByOrNull keeps the first of equal minima: weights 3, 1, 1 pick the first weight-1
        // branch. No chapter or an empty branch list gives null, which the shared flow logs before
        // returning no actions.
        return currentChapter(state, manifest)
            ?.branches
            ?.minByOrNull { it.weight }
            ?.let { BranchPick(it, action.shouldOpenNow) }
    }

}
