/*
 * Single-method callback that receives one int value.
 */
package com.vk.navigation

@FunctionalInterface
interface IntListener {
    fun onValue(value : Int)
}
