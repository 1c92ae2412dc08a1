/*
 * A shared no-op callback; invoking it has no effect.
 */
package com.vk.tv.features.settings.presentation

object EmptyCallback : () -> Unit{
    override fun invoke() {

    }
}
