package com.vk.core.extensions

/**
 * Gives back the list it is called on, unchanged.
 */
fun <T> List<T>.validateItems(): List<T> = this
