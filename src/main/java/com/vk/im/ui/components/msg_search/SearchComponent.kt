package com.vk.im.ui.components.msg_search

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import app.dispatch2.BaseFragment2
import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.list.HideReason

/**
 * The messenger's search panel over the dialogs list: shown or hidden, in its search mode, with
 * both kept in the screen's saved state.
 */
class SearchComponent(
    private val config: Any?,
    private val arguments: Bundle?,
    private val activity: Activity,
    private val scope: SearchScope
) : BaseFragment2() {
    private var callback: Any? = null
    private var shown = false
    private var mode = SearchMode.PEERS
    private var panel: View? = null

    fun setCallback(callback: Any?) {
        this.callback = callback
    }

    fun isShown(): Boolean = shown

    fun getSearchMode(): SearchMode = mode

    /** The panel is the stub's own layout, inflated in its place. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, stub: ViewStub?, savedInstanceState: Bundle?): View? {
        panel = stub?.takeIf { it.parent != null }?.inflate()
        panel?.visibility = if (shown) View.VISIBLE else View.GONE
        return panel
    }

    /** Hides the panel; false when it was not shown. */
    fun hide(reason: HideReason): Boolean {
        if (!shown) return false
        shown = false
        panel?.visibility = View.GONE
        return true
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_SHOWN, shown)
        outState.putString(KEY_MODE, mode.name)
    }

    fun restoreState(state: Bundle) {
        shown = state.getBoolean(KEY_SHOWN, false)
        mode = state.getString(KEY_MODE)?.let { name -> SearchMode.values().find { it.name == name } } ?: SearchMode.PEERS
        panel?.visibility = if (shown) View.VISIBLE else View.GONE
    }

    override fun destroy() {
        callback = null
        panel = null
        super.destroy()
    }

    private companion object {
        const val KEY_SHOWN = "search_component_shown"
        const val KEY_MODE = "search_component_mode"
    }
}
