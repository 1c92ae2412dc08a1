/*
 * Single-method contract for objects that free resources on release.
 */
package com.vk.mvi.core

interface Releasable {
    fun release()
}
