/*
 * Chooses a branch of the current chapter at random, passing each branch's weight to
 * randomByWeight, and hands it to the shared branch flow with the action's shouldOpenNow flag.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.SetRandomBranchAction
import com.vk.movika.sdk.base.utils.GameLogicStateUtilsKt.currentChapter
import com.vk.movika.sdk.utils.randomByWeight
import kotlin.random.Random

class SetRandomBranchProcessor(
    private val random: Random,
    historyResolver: HistoryProcessor,
    allowNoChapter: Boolean
) : BranchActionProcessor(
    actionType = SetRandomBranchAction::class,
    historyResolver = historyResolver,
    allowNoChapter = allowNoChapter,
) {

    override fun selectBranch(
        state: GameLogicState,
        action: Action,
        manifest: Manifest,
    ): BranchPick? {
        action as SetRandomBranchAction

        // No chapter or null branches yields null before any sampling, and the shared flow then
        // logs and emits no actions.
        return currentChapter(state, manifest)
            ?.branches
            ?.randomByWeight(random) { it.weight }
            ?.let { BranchPick(it, action.shouldOpenNow) }
    }

}
