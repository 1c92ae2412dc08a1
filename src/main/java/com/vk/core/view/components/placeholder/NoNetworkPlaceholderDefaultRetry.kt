/*
 * A retry callback that does nothing when invoked, with one stateless instance shared through the
 * companion object.
 */
package com.vk.core.view.components.placeholder

class NoNetworkPlaceholderDefaultRetry : Function0<Unit> {

    override fun invoke() {
        // Do nothing
    }

    companion object {

        val instance: NoNetworkPlaceholderDefaultRetry = NoNetworkPlaceholderDefaultRetry()
    }
}
