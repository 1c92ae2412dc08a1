/*
 * Navigator specialised to FragmentImpl that also holds an optional router; stack size reads 0 and
 * fragment removal notices are dropped while no router is set.
 */
package com.vk.core.fragments

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.vk.core.fragments.impl.support.SupportNavigator

class FragmentNavigator : SupportNavigator<FragmentImpl> {

    var router: FragmentNavigator2? = null

    val stackSize: Int
        get() = router?.getStackSize() ?: 0

    /**
     * Transaction helper bound to this navigator, created on first use.
     */
    val transaction by lazy { NavigatorTransaction(this) }

    constructor(activity: Activity) : super(activity)

    constructor(fragment: FragmentImpl) : super(fragment)

    constructor(fragmentManager: FragmentManager) : super(fragmentManager)

    fun notifyFragment(it: FragmentImpl) {
        router?.removeFragment(it)
    }
}
