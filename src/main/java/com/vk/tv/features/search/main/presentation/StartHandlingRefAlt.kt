/*
 * The same zero-argument forwarding to startHandling on its own handler, for use wherever a
 * Function0 returning Unit is expected.
 */
package com.vk.tv.features.search.main.presentation

import handling.StartHandler

internal class StartHandlingRefAlt(
    private val handler: StartHandler
) : Function0<Unit> {
    override fun invoke() = handler.startHandling()
}
