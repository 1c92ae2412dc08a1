/*
 * Declares a one-step setup hook for objects needing explicit initialization.
 */
package com.vk.mvi.core

interface Initializable {

    fun initialize()
}
