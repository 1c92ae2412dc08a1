/*
 * A single shared no-op callback: invoking it does nothing and returns Unit.
 */
package com.vk.tv.features.player.presentation.views

internal object EmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
