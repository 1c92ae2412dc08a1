/*
 * Zero-argument callback that runs the up-scroll launcher held in state and discards the Job it
 * returns.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State
import kotlinx.coroutines.Job

class UpScrollTrigger(
    private val upScrollAction: State<() -> Job>,
) : Function0<Unit> {

    override fun invoke() {
        // Reading value at call time picks up the latest lambda stored in the state.
        upScrollAction.value()
    }
}
