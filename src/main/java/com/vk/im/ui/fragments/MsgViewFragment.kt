/*
 * Hosts a chat message screen whose dialog comes from the fragment arguments. onCreate reads that
 * dialog and sets up the chat holder. onCreateView builds the chat and input views, wires
 * listeners and then starts the holder. onDestroyView undoes that wiring, and onDestroy destroys
 * the presenters and releases resources. A successful share pick (request 201) opens the chosen
 * dialog with the forwarded messages, and messageMode chooses the tracking screen.
 */
package com.vk.im.ui.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import holder.ResourceHolder
import com.vk.core.fragments.BaseFragment
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.dto.common.Peer
import com.vk.im.engine.models.dialogs.DialogExt
import com.vk.im.ui.fragments.chat.ChatFragmentHolder
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import imui.LayoutIds
import imui.ViewIds
import msgcomponents.BackgroundPresenter
import msgcomponents.ContentPresenter
import components.ChatComponents
import components.ComponentHolder
import bridges.ShareLauncher
import msglist.ListPresenter
import factories.DialogFactory
import events.ChatEvents
import events.ListEvents
import chatview.ChatPresenter
import chatview.ChatView
import screens.ScreenStatics
import dialogext.DialogExtHelper
import extras.IntentExtras

class MsgViewFragment : BaseFragment(), ChatView {

    companion object

    /**
     * Taken once at construction and handed to ChatEvents when the background listener is wired in
     * onCreateView.
     */
    private val component: ComponentHolder = ChatComponents.get()
    /**
     * Read by screenDetailedInfo, where 1 maps to the pinned-message screen, 2 to the
     * nested-message screen and any other value, including the default 0, to NOWHERE.
     */
    private var messageMode = 0
    /**
     * Lateinit, so onDestroy checks isInitialized before calling release.
     */
    private lateinit var resources: ResourceHolder
    /**
     * Holds a view only between onCreateView and onDestroyView, where it is emptied and set back
     * to null.
     */
    private var chatContainer: ViewGroup? = null
    private var inputContainer: ViewGroup? = null
    private var listPresenter: ListPresenter? = null
    private var contentPresenter: ContentPresenter? = null
    private var backgroundPresenter: BackgroundPresenter? = null

    init {
        ScreenStatics.get()
        ScreenStatics.get()
    }

    private var presenter: ChatPresenter = TODO()
    /**
     * Assigned in onCreate and started at the end of onCreateView, so onCreate must run first or
     * the start call throws UninitializedPropertyAccessException.
     */
    private lateinit var chatFragment: ChatFragmentHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        val args = requireArguments()
        val dialogExt = DialogExtHelper.fromBundle(args)
        val instance = ChatFragmentHolder.instance
        ScreenStatics.get()
        chatFragment = TODO()
    }

    override fun onDestroy() {
        super.onDestroy()
        listPresenter?.destroy()
        contentPresenter?.destroy()
        if (::resources.isInitialized) resources.release()
    }

    /**
     * The containers are looked up before any createView call so each created view has a parent to
     * be added to. A null presenter or container just skips its step, because every call goes
     * through a safe call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.msg_view, container, false)
        presenter.bind(view)
        chatContainer = view.findViewById(ViewIds.chat_container)
        inputContainer = view.findViewById(ViewIds.input_container)

        listPresenter?.setListener(ListEvents(this))
        val contentView = contentPresenter?.createView(chatContainer, savedInstanceState)
        chatContainer?.addView(contentView)

        val args = requireArguments()
        val ext = DialogExtHelper.fromBundle(args)
        // The dialog is read from the arguments again here, and ext?.dialog passes null when the
        // bundle holds no dialog.
        backgroundPresenter?.setListener(ChatEvents(this, null, component, DialogFactory.create(), null, ext?.dialog))
        val inputView = contentPresenter?.createView(inputContainer, savedInstanceState)
        inputContainer?.addView(inputView)
        // Runs only after both views are attached, so the holder starts against a complete
        // hierarchy.
        chatFragment.start()
        return view
    }

    /**
     * Reverses onCreateView: listeners are detached before the containers are emptied, and the
     * containers are nulled so the fragment holds no reference to the old hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listPresenter?.setListener(null)
        contentPresenter?.destroyView()
        backgroundPresenter?.setListener(null)
        contentPresenter?.destroyView()
        chatContainer?.removeAllViews()
        chatContainer = null
        inputContainer?.removeAllViews()
        inputContainer = null
    }

    override fun onPause() {
        super.onPause()
        contentPresenter?.pause()
    }

    override fun onResume() {
        super.onResume()
        contentPresenter?.resume()
    }

    /**
     * Any other request code or result is ignored. Each missing extra has a default: with no PEER,
     * dialogId is 0L; with no bundle or FWD_MSGS, the forwarded list is empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 201) {
            val peer: Peer? = data?.getParcelableExtra(IntentExtras.PEER)
            val dialogId: Long = peer?.toDialogId() ?: 0L
            val bundle = data?.getBundleExtra(IntentExtras.BUNDLE)
            val msgFwd = bundle?.getParcelableArrayList<Parcelable>(IntentExtras.FWD_MSGS) ?: arrayListOf()
            // Uses DialogExtHelper.fromIntent and falls back to DialogExt(dialogId) when it gives
            // null. For example, with no PEER and no dialog in the intent, the result is
            // DialogExt(0L).
            val dialogExt = (data?.let { DialogExtHelper.fromIntent(it) } ?: DialogExt(dialogId))
            ChatComponents.get().shareLauncher()
            // The arguments are positional, and most are null or false. The values actually passed
            // are the activity, the dialog id, the DialogExt, the forwarded list and the "share"
            // string.
            ShareLauncher.openDialog(
                null,
                requireActivity(),
                null,
                dialogExt.dialogId,
                dialogExt,
                null,
                null,
                false,
                null,
                null,
                msgFwd,
                null,
                null,
                null,
                "share",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null
            )
        }
    }

    /**
     * Does nothing when there is no background presenter.
     */
    override fun setBackgroundVisible(isBackgroundVisible: Boolean) {
        backgroundPresenter?.setBackgroundVisible(isBackgroundVisible)
    }

    override fun screenDetailedInfo(screen: UiTrackingScreen) {
        super.screenDetailedInfo(screen)
        val mode = messageMode
        // For example, messageMode 2 gives IM_NESTED_MESSAGE and messageMode 0 gives NOWHERE.
        val event = when (mode) {
            1 -> EventScreen.IM_PINNED_MESSAGE
            2 -> EventScreen.IM_NESTED_MESSAGE
            else -> EventScreen.NOWHERE
        }
        screen.eventScreen = event
    }

    /**
     * finish runs only when onBackPressed returns false, that is, when nothing handled the back
     * press.
     */
    fun navigateBack() {
        if (!onBackPressed()) {
            finish()
        }
    }
}
