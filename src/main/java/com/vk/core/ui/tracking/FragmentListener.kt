/*
 * Callback for a switch from an optional old fragment to a new one, with a back flag.
 */
package com.vk.core.ui.tracking

import androidx.fragment.app.Fragment

fun interface FragmentListener {
    fun onFragmentChanged(oldFragment: Fragment?, newFragment: Fragment, isBack: Boolean)
}
