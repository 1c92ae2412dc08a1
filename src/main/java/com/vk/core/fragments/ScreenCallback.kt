/*
 * A single hook through which a screen is told of a back press.
 */
package com.vk.core.fragments

interface ScreenCallback {
    fun onBackPressed()
}
