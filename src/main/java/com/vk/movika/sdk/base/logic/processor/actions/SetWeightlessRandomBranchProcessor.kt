/*
 * Chooses any branch of the current chapter with equal chance, ignoring weights, and hands it to
 * the shared branch flow with the action's shouldOpenNow flag.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.SetWeightlessRandomBranchAction
import com.vk.movika.sdk.base.utils.GameLogicStateUtilsKt.currentChapter
import kotlin.random.Random

class SetWeightlessRandomBranchProcessor(
    private val random: Random,
    historyResolver: HistoryProcessor,
    allowNoChapter: Boolean
) : BranchActionProcessor(
    actionType = SetWeightlessRandomBranchAction::class,
    historyResolver = historyResolver,
    allowNoChapter = allowNoChapter,
) {

    override fun selectBranch(
        state: GameLogicState,
        action: Action,
        manifest: Manifest
    ): BranchPick? {
        action as SetWeightlessRandomBranchAction
        // randomOrNull draws uniformly from the given Random, so four branches each get a
        // one-in-four chance whatever their weights. An empty list or missing chapter gives null,
        // so no actions are emitted.
        return currentChapter(state, manifest)
            ?.branches
            ?.randomOrNull(random)
            ?.let { BranchPick(it, action.shouldOpenNow) }
    }

}
