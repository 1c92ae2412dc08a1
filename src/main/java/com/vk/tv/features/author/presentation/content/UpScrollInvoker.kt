/*
 * On each call, runs the scroll action currently held in the State and discards the Job it
 * returns.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.State
import kotlinx.coroutines.Job

class UpScrollInvoker(
    private val upScrollAction: State<() -> Job>,
) : () -> Unit {
    override fun invoke() {
        scrollUp()
    }

    fun scrollUp() {
        upScrollAction.value.invoke()
    }
}
