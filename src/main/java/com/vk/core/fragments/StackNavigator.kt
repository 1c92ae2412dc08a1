/*
 * Contract for a fragment back stack: popping, clearing, showing entries, and removing and
 * iterating fragments, plus a way to map a fragment to a stack index.
 */
package com.vk.core.fragments

import androidx.fragment.app.Fragment

interface StackNavigator {
    fun pop(entry: FragmentEntry, force: Boolean, screen: (Fragment) -> Boolean, callback: (FragmentImpl) -> Unit)
    fun clearStack(callOnBack: Boolean = false)
    val size: Int
    fun removeFragment(impl: FragmentImpl)
    fun showStackOrClearIfShowed(entry: FragmentEntry, triggerOnBack: Boolean = false, fromIndex: Int? = null, toIndex: Int? = null)
    fun isFragmentShown(impl: FragmentImpl): Boolean
    fun forEachFragment(action: (FragmentImpl) -> Unit)
    fun showEntry(entry: FragmentEntry)

    interface StackIndexProvider {
        fun getIndex(impl: FragmentImpl): Int

        companion object StackIndexProviderFactory {
            /**
             * The returned provider ignores the fragment it is given, so of(2).getIndex(x) is 2
             * for any x.
             */
            fun of(index: Int): StackIndexProvider = ConstantStackIndexProvider(index)

            private class ConstantStackIndexProvider(private val index: Int) : StackIndexProvider {
                override fun getIndex(impl: FragmentImpl) = index
            }
        }
    }
}
