/*
 * A zero-argument function that calls startHandling on its held handler each time it is invoked.
 */
package com.vk.tv.features.search.main.presentation

import handling.StartHandler

internal class StartHandlingRef(
    private val handler: StartHandler
) : Function0<Unit> {
    override fun invoke() = handler.startHandling()
}
