/*
 * Picks a Navigator by host: a Context yields a ContextNavigator and a FragmentImpl yields a
 * FragmentNavigator, each new per call.
 */
package com.vk.navigation

import android.content.Context
import com.vk.core.fragments.FragmentImpl

fun navigatorForContext(context: Context): Navigator {
    return ContextNavigator(context)
}

fun navigatorForFragment(fragment: FragmentImpl): Navigator {
    return FragmentNavigator(fragment)
}
