/*
 * A shared (Boolean) -> Unit callback that ignores its argument and does nothing.
 */
package com.vk.tv.features.player.presentation.controllers

object EmptyBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
