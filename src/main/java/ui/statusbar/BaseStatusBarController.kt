/*
 * Keeps the last shown and hidden status bar configs and a listener in private fields that
 * subclasses reach through accessors; apply and restore do nothing here and are meant to be
 * overridden.
 */
package ui.statusbar

import app.browser.perf.StatusNavBarConfig

open class BaseStatusBarController : StatusBarController {

    private var listener: StatusBarController.StatusBarListener? = null

    private var shownState: StatusNavBarConfig? = null

    private var hiddenState: StatusNavBarConfig? = null

    private var flagged: Boolean = false

    private var active: Boolean = false

    /**
     * Stays true until a subclass passes null to setHiddenState, as FragmentStatusBarController
     * does when a visible config arrives.
     */
    override fun hasHiddenState(): Boolean = hiddenState != null

    override fun isActive(): Boolean = active

    override fun setListener(listener: StatusBarController.StatusBarListener?) {
        this.listener = listener
    }

    override fun apply(state: StatusNavBarConfig, isVisible: Boolean) {
        // to override
    }

    override fun restore() {
        // to override
    }

    fun getListener() = listener

    fun getShownState() = shownState

    fun getHiddenState() = hiddenState

    open fun isFlagged() = flagged

    fun setShownState(state: StatusNavBarConfig?) {
        shownState = state
    }

    fun setHiddenState(state: StatusNavBarConfig?) {
        hiddenState = state
    }
}
