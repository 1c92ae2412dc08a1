package com.vk.core.fragments.impl.support

import androidx.fragment.app.DialogFragment
import com.vk.core.fragments.FragmentNavigator

open class ParentSupportFragment : DialogFragment() {

    /**
     * Does nothing for a null navigator or one that is not a SupportNavigator.
     */
    open fun showNavigator(navigator: FragmentNavigator?, tag: String) {
        (navigator as? SupportNavigator<*>)?.let {
            show(it.getFragmentManager(), tag)
        }
    }
}
