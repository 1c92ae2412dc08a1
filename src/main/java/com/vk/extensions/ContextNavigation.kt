package com.vk.extensions

import android.content.Context
import com.vk.core.extensions.getActivity
import com.vk.navigation.BaseNavigator
import com.vk.navigation.NavigatorHolder

object ContextNavigation {

    /**
     * Null when the context's activity is not a NavigatorHolder.
     */
    fun getNavigator(context: Context): BaseNavigator<*>? = context.getActivity().let {
        (it as? NavigatorHolder)?.navigator
    }
}

/** The navigator of the context's activity, or null when it has none. */
fun Context.getNavigatorOrNull(): BaseNavigator<*>? = ContextNavigation.getNavigator(this)
