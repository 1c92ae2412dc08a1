/*
 * Shared flow for processors that jump to a branch: a subclass only chooses the branch in
 * selectBranch, and createActions turns that choice into an ordered list of processor actions. The
 * interaction is recorded in history together with a trail of container ids. The current chapter's
 * interactive containers are handed on as the new tag set, after the tags are cleared.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.BranchAction
import com.vk.movika.sdk.base.logic.processor.HistoryAction
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.logic.processor.ProcessorAction
import com.vk.movika.sdk.base.logic.processor.StopAction
import com.vk.movika.sdk.base.logic.processor.TagSetAction
import com.vk.movika.sdk.base.logic.processor.TagsAction
import com.vk.movika.sdk.base.logic.processor.HistoryProcessorKt.edit
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.Control
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.base.model.InteractionResult
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.utils.interactiveContainers
import com.vk.movika.sdk.utils.logW
import com.vk.movika.sdk.utils.mapToSet
import kotlin.reflect.KClass

abstract class BranchActionProcessor(
    actionType: KClass<out Action>,
    private val historyResolver: HistoryProcessor,
    private val allowNoChapter: Boolean
) : BaseActionProcessor(actionType) {

    abstract fun selectBranch(state: GameLogicState, action: Action, manifest: Manifest): BranchPick?

    override fun createActions(
        state: GameLogicState,
        action: Action,
        holder: EventHolder,
        manifest: Manifest,
        isAuto: Boolean
    ): List<ProcessorAction> {
        val chapter = state.chapterId?.let(manifest::findChapterById)
        // Without a current chapter the result is empty unless allowNoChapter is set. When it is
        // set, container stays empty and path holds at most the holder's own container id.
        if (!allowNoChapter && chapter == null) {
            return emptyList()
        }
        val pick = selectBranch(state, action, manifest)
        if (pick == null) {
            logW { "Branch was not selected!" }
            return emptyList()
        }
        val branch = pick.branch
        val shouldOpenNow = pick.forced
        val result = InteractionResult(branchId = branch.id, isAuto = isAuto, shouldOpenNow = shouldOpenNow)
            .withHolderIds(holder)
        val container = chapter
            ?.interactiveContainers
            ?.mapToSet { it.id }
            .orEmpty()
        // This adds the holder's container id to a set, so a duplicate collapses. For example,
        // interactive containers {a, b} and a Control with parentId b give path [a, b]. A holder
        // that is neither a Container nor a Control adds nothing.
        val path = (container + when (holder) {
            is Container -> holder.id
            is Control -> holder.parentId
            else -> null
        }).filterNotNull().toList()

        // The result is recorded before the trail is added. If edit returns null, HistoryAction is
        // left out of the list below.
        val history = edit(historyResolver, state.history) { historyEditor ->
            historyEditor.recordResult(result)
            historyEditor.addTrail(path)
        }

        return listOfNotNull(
            TagsAction(emptySet<String>()),
            TagSetAction(container),
            history?.let { HistoryAction(it) },
            StopAction.INSTANCE,
            BranchAction(branch, shouldOpenNow),
        )
    }

}
