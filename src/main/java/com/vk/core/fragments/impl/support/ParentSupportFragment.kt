/*
 * Dialog fragment that shows itself through a navigator's fragment manager under the given tag; a
 * null navigator shows nothing.
 */
package com.vk.core.fragments.impl.support

import androidx.appcompat.app.AppCompatDialogFragment
import com.vk.core.fragments.FragmentNavigator

open class ParentSupportFragment : AppCompatDialogFragment() {

    open fun showNavigator(navigator: FragmentNavigator?, tag: String) {
        (navigator as? SupportNavigator<*>)?.let {
            show(it.getFragmentManager(), tag)
        }
    }
}
