/*
 * Builds Navigator instances. Context-based ones can take a callback that receives result requests
 * instead of the activity, and fragment-based ones deliver results to that fragment. from uses
 * requireContext, so it throws for a fragment that is not attached.
 */
package com.vk.navigation

import android.content.Context
import android.content.Intent
import com.vk.core.fragments.FragmentImpl

/**
 * Фабрика для создания [Navigator]
 */
object NavigatorFactory {

    fun create(
        context: Context
    ): Navigator = ContextNavigator(
        context
    )

    /** The navigator of a fragment's context. */
    fun from(fragment: androidx.fragment.app.Fragment): Navigator = create(fragment.requireContext())

    fun createWithCallback(
        context: Context,
        callback: (Intent, requestCode: Int) -> Unit
    ): Navigator = ContextNavigator(
        context,
        callback
    )

    fun createForFragment(
        fragment: FragmentImpl
    ): Navigator = FragmentNavigator(
        fragment = fragment
    )

}
