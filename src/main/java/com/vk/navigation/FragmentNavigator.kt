/*
 * Navigator bound to a FragmentImpl. Both calls first offer the intent to the hosting activity's
 * navigation delegate and otherwise use the fragment's own start methods, so results come back to
 * the fragment.
 */
package com.vk.navigation

import android.content.Context
import android.content.Intent
import com.vk.core.fragments.FragmentImpl

class FragmentNavigator(
    private val fragment: FragmentImpl
) : Navigator {

    /**
     * Null while the fragment is not attached to an activity.
     */
    override val context: Context?
        get() = fragment.activity

    override fun startIntent(intent: Intent) {
        if ((fragment.activity as? NavigationHost)?.navigationDelegate?.handleIntent(intent) != true) {
            fragment.startActivity(intent)
        }
    }

    override fun startForResult(intent: Intent, requestCode: Int) {
        if ((fragment.activity as? NavigationHost)?.navigationDelegate?.onFragmentResult(fragment, intent, requestCode) != true) {
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
