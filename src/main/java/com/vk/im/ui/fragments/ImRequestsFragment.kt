/*
 * Shows the message-requests screen with a toolbar, a decline-all button and an empty-state view.
 * Construction runs the init blocks and property initializers in source order, which builds the
 * store, user provider, listener and a Notifier on the application context. Tapping decline-all
 * shows a DECLINE_ALL popup with launchDeclineAll as its callback. onDestroyView resets the popup
 * holder and closes the view holder, and onPause and onResume toggle the banner.
 */
package com.vk.im.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.vk.im.engine.models.MsgRequestStatus
import components.ChatComponents
import com.vk.extensions.setOnClick
import helpers.Notifier
import imui.LayoutIds
import imui.ViewIds
import msgrequests.DeclineAllParams
import navigation.IntentHandler
import popup.PopupTypes
import popup.PopupVc
import requests.RequestsAdapter
import requests.RequestsCallbacks
import requestsui.RequestsViewHolder
import screens.ScreenStatics
import users.UserProvider
import utils.AppContextHolder
import utils.getValue
import utils.resettable

open class ImRequestsFragment : ImFragment(), IntentHandler {

    init {
        ScreenStatics.get()
    }

    private val requestsStore = ChatComponents.get()

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so
     * ScreenStatics.get() is called both before and after requestsStore is created.
     */
    init {
        ScreenStatics.get()
    }

    private val userProvider = UserProvider.get()
    private var requestsAdapter : RequestsAdapter? = null
    private lateinit var declineAllButton : View
    private var emptyStateView : View? = null
    private var disposable : RequestsViewHolder? = null

    private val listener = RequestsListener()

    private val notifier: Notifier

    init {
        // The fragment has no attached context during construction, so the Notifier is built from
        // the application context.
        val context = AppContextHolder.instance.get()
        ScreenStatics.get()
        notifier = Notifier(context, null)
    }

    /**
     * PopupVc is created on first read of popups and calls requireContext(), so popups must only
     * be used while the fragment is attached.
     */
    private val popupsHolder = resettable { PopupVc(requireContext()) }

    val popups by popupsHolder

    inner class RequestsListener : RequestsCallbacks {

    }

    private fun setBannerVisible(isVisible: Boolean) = Unit

    fun launchDeclineAll() {
        val declineAllParams = DeclineAllParams(MsgRequestStatus.REJECTED, false)
    }

    fun showDeclineAllPopup() {
        // The function reference hands launchDeclineAll to the popup, so any decline-all work runs
        // from the popup rather than from the button.
        popups.show(PopupTypes.Kind.DECLINE_ALL, ::launchDeclineAll)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.requests, container, false)

        view.findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { finish() }
        // This lateinit field is set here, so it exists only after onCreateView has run.
        declineAllButton = view.findViewById<View>(ViewIds.declineAllButton)
        emptyStateView = view.findViewById<View>(ViewIds.emptyState)

        declineAllButton.setOnClick { showDeclineAllPopup() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the PopupVc lets the next view create a fresh one on its own context.
        popupsHolder.reset()
        disposable?.close()
        // Clearing the reference after close keeps a later onDestroyView from closing the same
        // holder again.
        disposable = null
    }

    override fun onPause() {
        super.onPause()
        setBannerVisible(false)
    }

    override fun onResume() {
        super.onResume()
        setBannerVisible(true)
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
    }
}
