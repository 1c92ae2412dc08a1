/*
 * Callback that does nothing, for places that require a () -> Unit.
 */
package com.vk.core.view.components.counter

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
