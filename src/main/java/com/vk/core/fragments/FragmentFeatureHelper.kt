package com.vk.core.fragments

/**
 * Tells the screens of [manager] about a switch the navigator makes: the screen left is prepared for
 * the switch, and told it is left when the new one replaces it.
 */
class FragmentFeatureHelper(private val manager: NavigatorFragmentManager) {

    fun onFragmentOpen(
        from: FragmentImpl?,
        to: FragmentImpl,
        currentEntry: FragmentEntry?,
        replaced: Boolean,
        forward: Boolean
    ) {
        if (from == null || from === to) return
        from.onPrepareSwitch()
        if (replaced) from.onLeave()
    }
}
