/*
 * Runs one replace under the default tag inside its own begin and commit, so callers need no open
 * transaction; whatever already sits in the container is replaced.
 */
package com.vk.core.fragments

class NavigatorTransaction(private val navigator: FragmentNavigator) {

    fun addFragment(containerViewId: Int, fragment: FragmentImpl) {
        navigator.beginTransaction()
        navigator.replaceDefault(containerViewId, fragment)
        navigator.commitTransaction()
    }

}
