/*
 * Applies an init command to a HistoryEditor: forwards the session to its contentId, then
 * navigates to the name and enters that container.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.InitCommand
import com.vk.movika.sdk.base.logic.processor.HistoryEditor

internal class ApplyActionToProcessorLambda(private val action: InitCommand, val name: String) :
    Function1<HistoryEditor, Unit> {
    override fun invoke(it: HistoryEditor) {
        it.forwardSession(action.contentId)
        it.navigate(name)
        it.enterContainer(name)
    }
}
