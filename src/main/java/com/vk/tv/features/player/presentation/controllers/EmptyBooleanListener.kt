/*
 * A no-op (Boolean) -> Unit listener object; every call simply discards the value.
 */
package com.vk.tv.features.player.presentation.controllers

object EmptyBooleanListener : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
