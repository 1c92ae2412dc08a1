/*
 * Calls whichever scroll lambda the state holds at the moment of the call, and discards the
 * returned Job.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State
import kotlinx.coroutines.Job

internal class ScrollUpAction(
    private val upScrollAction: State<() -> Job>,
) : () -> Unit {
    override fun invoke() {
        upScrollAction.value.invoke()
    }
}
