/*
 * Exposes the receiver's startHandling call as a no-argument function value.
 */
package com.vk.tv.features.search.main.presentation

import input.SearchInputHandler

internal class StartHandlingReference(private val receiver: SearchInputHandler) : () -> Unit {

    override fun invoke() = receiver.startHandling()
}
