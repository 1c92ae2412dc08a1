package com.vk.core.fragments

import android.app.Activity
import com.vk.core.fragments.impl.support.ParentSupportFragmentManager

class NavigatorFragmentManager : ParentSupportFragmentManager<FragmentImpl> {

    var listener: StackNavigator? = null

    /**
     * Lazy, so the helper, which holds a reference to this manager, is built only on first use.
     */
    private val stack = lazy { FragmentTransactionHelper(this) }

    constructor(impl: FragmentImpl) : super(impl)

    constructor(activity: Activity) : super(activity)

    val transactionHelper: FragmentTransactionHelper
        get() = stack.value

    /**
     * Zero while no listener is set.
     */
    val stackSize: Int
        get() = listener?.size ?: 0

    /** The fragment added under the entry id [id], if any. */
    fun getFragment(id: String): FragmentImpl? = findFragment(id)

    /** Takes [impl] out in the open transaction, without telling the navigator. */
    fun detachFragment(impl: FragmentImpl) {
        super.removeFragment(impl)
    }

    /** The navigators of the fragments here, each resolving ids among its own child fragments. */
    fun getFragmentResolvers(): List<FragmentNavigator> =
        fragmentManager.fragments.filterIsInstance<FragmentImpl>().map { it.getNavigator() }

    override fun removeFragment(impl: FragmentImpl) {
        listener?.removeFragment(impl)
    }
}
