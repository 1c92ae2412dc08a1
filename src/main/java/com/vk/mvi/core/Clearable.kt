/*
 * Declares a single clear() operation that implementing types provide.
 */
package com.vk.mvi.core

interface Clearable {

    fun clear()
}
