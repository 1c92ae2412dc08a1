package app.superapp.view

import com.vk.superapp.base.js.bridge.BridgeHost
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Joins the bridge host and app event callbacks into one view type.
 */
interface AppBridgeBase : BridgeHost, AppEventHandler {

    /**
     * The page reports whether it saved something, and the link to it.
     */
    fun onSaveResult(wasSaved: Boolean, link: String)

    fun setSilentMode(enabled: Boolean)

    /** Shows the picker of the user's communities the mini app can be added to. */
    fun showAddToCommunity()

    /**
     * Holds the page's pending requests; cleared with the view.
     */
    val eventBus: CompositeDisposable?
}
