/*
 * Implements the navigation callbacks as no-ops, so fragment replacements and entry removals
 * reported to it have no effect.
 */
package com.vk.tv.features.author.presentation

import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.NavigationListener

class TvAuthorFragmentSwitchListener : NavigationListener {
    /**
     * Ignores all of its arguments and never invokes completeAction.
     */
    override fun replaceFragment(
        currentFragment: FragmentImpl?,
        newFragment: FragmentImpl?,
        isReplace: Boolean,
        completeAction: () -> Unit,
    ) = Unit

    override fun removeEntry(fragmentEntry: FragmentEntry?) = Unit
}
