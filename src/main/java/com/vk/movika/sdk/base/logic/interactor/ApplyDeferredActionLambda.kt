/*
 * Applies a deferred init command to a HistoryEditor in fixed order: forward the session to
 * contentId, navigate to name, then enter it.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.InitCommand
import com.vk.movika.sdk.base.logic.processor.HistoryEditor

internal class ApplyDeferredActionLambda(private val action: InitCommand, val name: String) :
    Function1<HistoryEditor, Unit> {
    override fun invoke(it: HistoryEditor): Unit = with(it) {
        forwardSession(action.contentId)
        navigate(name)
        enterContainer(name)
    }
}
