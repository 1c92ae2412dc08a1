package com.vk.core.fragments

import com.vk.core.fragments.NavigatorFragmentManager

/**
 * Runs fragment transactions on the [manager].
 *
 * @property manager Host where to run transactions.
 */
class FragmentTransactionRunner(private val manager: NavigatorFragmentManager) {

    /**
     * Replaces the default fragment of the [manager] with [fragment] in a single transaction.
     *
     * @param contentViewId A content view id which will acts as a container for [fragment].
     * @param fragment A [FragmentImpl] to put.
     */
    fun addAndCommit(contentViewId: Int, fragment: FragmentImpl) {
        // Begin, replace and commit run in this order so the default fragment is swapped in one
        // transaction.
        manager.beginTransaction()
        manager.replaceDefaultFragment(contentViewId, fragment)
        manager.commitTransaction()
    }

}
