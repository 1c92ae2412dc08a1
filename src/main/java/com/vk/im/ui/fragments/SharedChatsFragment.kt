/*
 * Shows the shared chats for a dialog that must be present in the fragment arguments. onCreateView
 * inflates the layout and then runs toolbar, content and presenter setup in that order. The
 * toolbar title depends on syncState and shows a connecting text while sync is disconnected or
 * connecting. onDestroyView drops the presenter and disposes the sync helper.
 */
package com.vk.im.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.vk.core.util.Screen
import com.vk.im.engine.models.ImBgSyncState
import com.vk.im.engine.models.dialogs.DialogExt
import screens.ScreenStatics
import imui.LayoutIds
import imui.StringRes
import imui.ViewIds
import sharedchats.SharedChatsPresenter
import titles.TitleStrings
import sync.ChatSyncHelper
import icons.IconRes
import features.ScreenFeatures
import stubs.ToolbarStub
import dialogext.DialogExtHelper

class SharedChatsFragment : ImFragment(), SharedChatsPresenter.SharedChatsView {

    private var toolbar: Toolbar? = null
    private var presenter: SharedChatsPresenter? = null
    private var dialog: DialogExt? = null
    private var syncHelper: ChatSyncHelper? = null

    init {
        ScreenStatics.get()
    }

    /**
     * Starts as CONNECTED, so the first title is the shared-chats string.
     */
    private var syncState: ImBgSyncState = ImBgSyncState.CONNECTED

    /**
     * Always consumes the back press after closing the fragment.
     */
    override fun handleBackPressed(): Boolean {
        finish()
        return true
    }

    /**
     * For example, DISCONNECTED with the alternate title enabled gives connecting_alt, and
     * CONNECTED gives shared_chats.
     */
    private fun getTitleRes(): Int = when (syncState) {
        ImBgSyncState.DISCONNECTED, ImBgSyncState.CONNECTING -> {
            if (ScreenFeatures.isAltTitleEnabled()) TitleStrings.connecting_alt else TitleStrings.connecting
        }
        else -> StringRes.shared_chats
    }

    private fun setSyncVisible(isVisible: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle and a bundle without a dialog fail with the same IllegalStateException,
        // so later code can rely on dialog being set.
        val arguments = arguments ?: throw IllegalStateException("no dialog in arguments")
        dialog = DialogExtHelper.fromBundle(arguments) ?: throw IllegalStateException("no dialog in arguments")
    }

    /**
     * The title comes from syncState once, at setup. Tablets get no navigation icon, but a
     * navigation click still finishes with result 0.
     */
    fun setupToolbar(rootView: ViewGroup) {
        val tb = rootView.findViewById<Toolbar>(ViewIds.toolbar)
        tb.setTitle(getTitleRes())
        val navIcon = if (Screen.isTablet(requireActivity())) {
            null
        } else {
            ContextCompat.getDrawable(tb.context, IconRes.back)
        }
        tb.navigationIcon = navIcon
        tb.setNavigationOnClickListener { finishWithResult(0) }
        toolbar = tb
    }

    fun setupContent(rootView: ViewGroup) {
        TODO()
    }

    fun setupPresenter() {
        val toolbarStub: ToolbarStub = createToolbarStub()
        TODO()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the layout root is not a ViewGroup, and every setup method needs one.
        val root = inflater.inflate(LayoutIds.shared_chats, container, false) as ViewGroup
        setupToolbar(root)
        setupContent(root)
        setupPresenter()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter = null
        // The helper is disposed before the reference is cleared, so a recreated view starts
        // without the old helper.
        syncHelper?.dispose()
        syncHelper = null
    }

    override fun onPause() {
        super.onPause()
        setSyncVisible(false)
    }

    override fun onResume() {
        super.onResume()
        setSyncVisible(true)
    }

    private fun createToolbarStub(): ToolbarStub = TODO()
}
