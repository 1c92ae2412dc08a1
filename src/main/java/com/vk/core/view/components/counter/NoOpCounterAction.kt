/*
 * Shared function object that does nothing when invoked, usable as a no-op counter action.
 */
package com.vk.core.view.components.counter

internal object NoOpCounterAction : () -> Unit {
    override fun invoke() = Unit
}
