/*
 * Runs a default-fragment replacement at a stack index inside its own begin/commit transaction on
 * the supplied manager.
 */
package com.vk.core.fragments

class FragmentTransactionHelper(private val manager: NavigatorFragmentManager) {

    fun replaceInTransaction(index: Int, impl: FragmentImpl) {
        manager.apply {
            beginTransaction()
            replaceDefaultFragment(index, impl)
            commitTransaction()
        }
    }
}
