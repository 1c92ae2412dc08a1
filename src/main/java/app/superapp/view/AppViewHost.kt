/*
 * Builds and holds a host's views: it creates the root view, optionally with saved state or
 * reusing an existing view, detaches and reattaches it, and inflates an error view with a
 * caller-supplied retry callback.
 */
package app.superapp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.state.ViewState

interface AppViewHost {

    val container: ViewGroup?
    val rootView: View?
    val errorContainer: ViewGroup?
    val errorState: ViewState

    fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View?

    fun createViewWithState(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedState: Bundle?,
        existView: Boolean
    ): View?

    fun detachView()

    fun attachView()

    fun onCreateErrorView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        retryCallback: () -> Unit,
        addAnonymously: Boolean = true
    ): View?
}
