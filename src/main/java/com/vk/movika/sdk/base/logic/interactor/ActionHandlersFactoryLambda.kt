/*
 * Builds a fresh GameLogicInteractor2 on each invoke. It first wires a CompositeActionProcessor
 * that maps each action model class to the processor for that action. All seven processors that
 * take a processor share the one HistoryProcessor2. Both random-based branch processors and the
 * interactor draw from the same Random, so their choices come from one sequence. The timeout and
 * auto-select flags are read from the router at call time, not at construction, so each call
 * reflects the router's current values.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.processor.CompositeActionProcessor
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor2
import com.vk.movika.sdk.base.logic.processor.actions.ContinuePlaybackActionProcessor
import com.vk.movika.sdk.base.logic.processor.actions.ExpectActionProcessor
import com.vk.movika.sdk.base.logic.processor.actions.OpenUriActionProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetMaxWeightBranchProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetMinWeightBranchProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetNextBranchProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetRandomBranchProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetWeightlessRandomBranchProcessor
import com.vk.movika.sdk.base.logic.DefaultLogicMarker
import com.vk.movika.sdk.base.model.ContinuePlaybackAction
import com.vk.movika.sdk.base.model.ExpectAction
import com.vk.movika.sdk.base.model.OpenURIAction
import com.vk.movika.sdk.base.model.SetMaxWeightBranchAction
import com.vk.movika.sdk.base.model.SetMinWeightBranchAction
import com.vk.movika.sdk.base.model.SetNextBranchAction
import com.vk.movika.sdk.base.model.SetRandomBranchAction
import com.vk.movika.sdk.base.model.SetWeightlessRandomBranchAction
import kotlin.random.Random

/**
 * As a Function0 it lets callers defer building the interactor; the three captured constructor
 * values are reused unchanged by every call.
 */
internal class ActionHandlersFactoryLambda(
    val state: ChapterInteractorRouter,
    val processor: HistoryProcessor2,
    val random: Random
) : Function0<GameLogicInteractor2> {
    override fun invoke(): GameLogicInteractor2 {
        // Read once here and passed to all five branch-setting processors, so they agree on
        // whether timeouts apply for this interactor.
        val timeoutEnabled = state.timeoutEnabled
        val autoSelectEnabled = state.autoSelectEnabled
        // Keyed by KClass with eight entries. The OpenURI and ContinuePlayback processors take no
        // timeout flag, and ExpectActionProcessor is built with no dependencies.
        val delegates = CompositeActionProcessor(
            actions = mapOf(
                SetNextBranchAction::class to SetNextBranchProcessor(
                    processor = processor,
                    timeoutEnabled = timeoutEnabled
                ),
                SetMaxWeightBranchAction::class to SetMaxWeightBranchProcessor(
                    processor = processor,
                    timeoutEnabled = timeoutEnabled
                ),
                SetMinWeightBranchAction::class to SetMinWeightBranchProcessor(
                    processor = processor,
                    timeoutEnabled = timeoutEnabled
                ),
                SetRandomBranchAction::class to SetRandomBranchProcessor(
                    random = random,
                    processor = processor,
                    timeoutEnabled = timeoutEnabled
                ),
                SetWeightlessRandomBranchAction::class to SetWeightlessRandomBranchProcessor(
                    random = random,
                    processor = processor,
                    timeoutEnabled = timeoutEnabled
                ),
                OpenURIAction::class to OpenUriActionProcessor(
                    processor = processor
                ),
                ContinuePlaybackAction::class to ContinuePlaybackActionProcessor(
                    processor = processor
                ),
                ExpectAction::class to ExpectActionProcessor()
            )
        )
        // containerInteractor is read through its value and cast with as, so a value of any other
        // type throws ClassCastException at this point.
        return GameLogicInteractor2(
            autoSelectEnabled = autoSelectEnabled,
            processor = processor,
            delegates = delegates,
            logicMarker = DefaultLogicMarker(),
            random = random,
            containerInteractor = state.containerInteractor.value as ContainerInteractor,
            timeoutEnabled = state.timeoutEnabled,
        )
    }
}
