/*
 * Intent-handling fragment that reports whether it accepts given arguments; openFragment's matcher
 * relies on it.
 */
package com.vk.navigation

import android.os.Bundle

interface StateAwareFragment : FragmentIntentHandler {

    fun isRestorable(arguments: Bundle?): Boolean
}
