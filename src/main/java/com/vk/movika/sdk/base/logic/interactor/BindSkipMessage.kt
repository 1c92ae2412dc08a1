/*
 * Builds the log text for a skipped container bind, naming the container id and the state's
 * chapter id; the text is built only when invoked.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.GameLogicState

internal class BindSkipMessage(private val state: GameLogicState, private val containerId: String) : () -> String {
    override fun invoke(): String {
        return "processContainerBind: container.id = $containerId. SKIP because in ${state.chapterId}"
    }
}
