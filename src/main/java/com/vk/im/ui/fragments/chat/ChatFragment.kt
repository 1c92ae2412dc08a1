/*
 * Hosts one conversation screen. handleIntent reads the peer, open mode, drafts and entry point
 * from the navigation arguments. onCreateView then inflates a themed layout and paints the dialog
 * background from the current dialog theme. Each lifecycle callback is forwarded in turn to the
 * message list, send, header, banner, typing and sticker components. The static visiblePeerId
 * records which chat is resumed, drafts and lock mode round-trip through saved state, and
 * onDestroy tears down the view components only if onCreateView ever ran.
 */
package com.vk.im.ui.fragments.chat

import actions.DialogActionsController
import activecall.ActiveCall
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import shared.marker.Marker
import banner.BannerController
import bottombar.BottomViews
import bundles.areBundlesEqual
import calls.CallsActionsHandler
import dialogext.DialogExtHelper
import chatutil.ScreenshotTracker
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.core.view.disableable.DisableableRelativeLayout
import com.vk.core.view.fresco.FrescoImageView
import com.vk.dto.common.Peer
import com.vk.dto.common.im.Image
import com.vk.dto.messages.MsgIdType
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.dialogs.DialogExt
import com.vk.im.engine.models.dialogs.DialogTheme
import com.vk.im.ui.components.msg_list.MsgListOpenAtMsgMode
import com.vk.im.ui.components.msg_list.MsgListOpenAtUnreadMode
import com.vk.im.ui.components.msg_list.MsgListOpenMode
import com.vk.im.ui.fragments.ImFragment
import com.vk.log.L
import com.vk.stat.scheme.SchemeStat
import com.vk.im.ui.components.viewcontrollers.popup.PopupManager
import dialogtheme.DialogThemeBinder
import dialogtheme.DialogThemeUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.events.AppEvents
import header.HeaderController
import app.mivevo.MiveVoHolder
import imengine.getImEngine
import imui.ImUiModule as ImUiModuleAccess
import imui.R
import invite.ChatMembersInviteHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import msglist.MsgListComponent
import app.navigation3.BundleIntentHandler
import com.vk.navigation.NavigationArgs
import app.navigation3.NavigatorKeys
import app.mapping2.PeerTypes
import recorder.AttachmentRecorder
import release.Releasable
import send.SendController
import stickers.StickerBarComponent
import app.state.AppContextProvider
import app.state.LifecycleListener
import app.translate.TranslateSheetLauncher
import typing.TypingController

class ChatFragment : ImFragment(),
    Marker,
    LifecycleListener,
    BundleIntentHandler {
    private lateinit var dialogExt: DialogExt
    private var entryPoint = "unknown"
    private var peerId = 0
    /**
     * Uptime at construction, used by logTiming to report elapsed milliseconds; for example,
     * created at 1000 and logging "inflate" at 1250 prints "inflate: 250".
     */
    private val createdAtMillis = SystemClock.uptimeMillis()
    private var openMode: MsgListOpenMode? = null
    private var draftMessage: String? = null
    private var draftMessageExtra: String? = null
    private var lockMode = 0
    /**
     * Set in onCreateView; onDestroy checks it so it does not tear down the send, list and header
     * components when no view was ever created.
     */
    private var viewCreated = false
    private lateinit var themedContext: Context
    private lateinit var popupVc: PopupManager
    private lateinit var appContextProvider: AppContextProvider
    private var activeCall: ActiveCall<*>? = null
    private lateinit var attachmentRecorder: Releasable
    private lateinit var loadState: AttachmentRecorder
    private lateinit var subscriptions: CompositeDisposable
    private lateinit var msgListComponent: MsgListComponent
    private lateinit var sendController: SendController
    private lateinit var headerController: HeaderController
    private lateinit var bannerController: BannerController
    private var typingController: TypingController? = null
    private lateinit var dialogActionsVc: DialogActionsController
    private lateinit var callsActionsHandler: CallsActionsHandler
    private lateinit var rootView: DisableableRelativeLayout
    private lateinit var dialogBackgroundView: FrescoImageView
    private lateinit var stickerBarComponent: StickerBarComponent
    private lateinit var screenshotTracker: ScreenshotTracker
    private lateinit var chatMembersInviteHelper: ChatMembersInviteHelper
    private lateinit var dialogThemeObserver: DialogThemeObserver
    private val miveVo = MiveVoHolder.getInstance()

    companion object {
        val logger: Logger = LoggerFactory.getLogger(ChatFragment::class.java)

        // Peer id of the chat that is currently resumed, 0 if none
        @Volatile
        var visiblePeerId = 0
    }

    init {
        getImEngine()
        ImUiModuleAccess.get()
    }

    /**
     * Fetched from dialogThemeObserver on every access rather than cached in a field.
     */
    val themeBinder: DialogThemeBinder
        get() = dialogThemeObserver.getTheme()

    override fun onCreate(savedInstanceState: Bundle?) {
        TranslateSheetLauncher.register(getImEngine(), parentFragmentManager)
        super.onCreate(savedInstanceState)
    }

    /**
     * attachmentRecorder is released before the viewCreated check, so it is released even when no
     * view was built.
     */
    override fun onDestroy() {
        super.onDestroy()
        attachmentRecorder!!.release()
        if (!viewCreated) return
        sendController!!.onDestroyView()
        sendController!!.onDestroy()
        activeCall = null
        msgListComponent!!.destroyView()
        msgListComponent!!.destroy()
        headerController!!.destroy()
    }

    /**
     * Adds the activity's own bottom views to those passed in, so they are hidden together;
     * showBottomNavigation mirrors this.
     */
    override fun hideBottomNavigation(bottomNav: List<View>, onFinish: () -> Unit) {
        super.hideBottomNavigation(bottomNav + BottomViews.from(requireActivity()), onFinish)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        popupVc!!.dismissAll()
        activeCall?.dismiss(false)
        stickerBarComponent!!.destroyView()
        callsActionsHandler!!.destroy()
    }

    /**
     * Tags the tracked screen with the peer, but only for a non-zero peer id whose type is
     * recognised.
     */
    override fun fillUiTrackingScreen(screen: UiTrackingScreen) {
        super.fillUiTrackingScreen(screen)
        val id = peerId
        if (id == 0) return
        val dialog: Dialog? = dialogExt.dialog
        // Order decides overlapping cases: user, group and contact ids win first, a dialog flagged
        // as a channel wins over the generic chat check, and an unmatched id is logged and leaves
        // the screen without an event item.
        val type = when {
            PeerTypes.isUser(id) -> SchemeStat.EventItem.Type.USER
            PeerTypes.isGroup(id) -> SchemeStat.EventItem.Type.GROUP
            PeerTypes.isContact(id) -> SchemeStat.EventItem.Type.CONTACT
            dialog != null && dialog.isChannel() -> SchemeStat.EventItem.Type.CHANNEL
            PeerTypes.isChat(id) -> SchemeStat.EventItem.Type.GROUP_CHAT
            else -> {
                L.log("Unknown chat type: can't track $id")
                return
            }
        }
        screen.setEventItem(SchemeStat.EventItem(type, id.toLong()))
    }

    override fun onPause() {
        super.onPause()
        // Clears the shared id only if it still holds this chat's peer; if another chat resumed
        // before this one paused, its value is kept.
        if (visiblePeerId == peerId) {
            visiblePeerId = 0
        }
        subscriptions.clear()
        sendController!!.onPause()
        msgListComponent!!.onPause()
        typingController?.onPause()
        headerController!!.onPause()
        bannerController!!.onPause()
        screenshotTracker!!.stop()
    }

    override fun onResume() {
        super.onResume()
        visiblePeerId = peerId
        screenshotTracker.start(msgListComponent)
        msgListComponent!!.setFeatureEnabled(miveVo.getFeatureCheck().isEnabled())
        val listView = msgListComponent!!.getView()
        if (listView != null) {
            listView.requestLayout()
        }
        // While the dialog actions panel is visible, the message list is not resumed, though send
        // and header controllers still are.
        val dialogActionsShown: Boolean = dialogActionsVc!!.isVisible()
        if (!dialogActionsShown) {
            msgListComponent!!.onResume()
        }
        sendController!!.onResume()
        headerController!!.onResume()
    }

    /**
     * Null drafts are saved as "", so after a restore the draft fields hold "" rather than null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving can happen before sendController was assigned, so it is only asked to save once
        // it has been initialized.
        if (::sendController.isInitialized) {
            sendController!!.onSaveInstanceState(outState)
        }
        outState.putString(NavigatorKeys.DRAFT_MESSAGE, if (draftMessage == null) "" else draftMessage)
        outState.putString(
            NavigatorKeys.DRAFT_MESSAGE_EXTRA,
            if (draftMessageExtra == null) "" else draftMessageExtra
        )
        outState.putInt(NavigatorKeys.LOCK_MODE, lockMode)
    }

    override fun onStart() {
        super.onStart()
        sendController!!.onStart()
        updateLoadState(true)
    }

    override fun onStop() {
        super.onStop()
        sendController!!.onStop()
        updateLoadState(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendController!!.onViewCreated(savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        sendController!!.onViewStateRestored(savedInstanceState)
        // Falls back to the current draft only when there is no saved bundle; a bundle lacking the
        // key gives "".
        draftMessage =
            savedInstanceState?.getString(NavigatorKeys.DRAFT_MESSAGE, "") ?: draftMessage
        draftMessageExtra = savedInstanceState?.getString(
            NavigatorKeys.DRAFT_MESSAGE_EXTRA,
            ""
        ) ?: draftMessageExtra
        // Without a saved bundle the lock mode resets to 0, which onCreateView treats as touch
        // enabled.
        lockMode = savedInstanceState?.getInt(NavigatorKeys.LOCK_MODE, 0) ?: 0
    }

    override fun onClosing() {
        super.onClosing()
        sendController.onClosing()
    }

    /**
     * Always reports the press as consumed; the header handles it only when
     * dialogActionsVc.hide(true) returns false.
     */
    override fun onBackPressed(): Boolean {
        if (!dialogActionsVc.hide(true)) {
            headerController.onBackPressed()
        }
        return true
    }

    /**
     * sendController always sees the result first; an OK result with request code 1 is then passed
     * to the invite helper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        sendController.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    handleInviteResult(data)
                    return
                }
            }
        }
    }

    private fun handleInviteResult(data: Intent?) {
        chatMembersInviteHelper.handleResult(data)
    }

    /**
     * Replaces the chat's navigation state from the intent's arguments; with no arguments nothing
     * changes.
     */
    public override fun handleIntent(intent: Intent) {
        val extras = NavigationArgs.getArgs(intent) ?: return
        val hasAttach = extras.containsKey(NavigatorKeys.ATTACH)
        val peer = extras.getParcelable<Peer>(NavigatorKeys.PEER)
        // A missing peer gives 0, which fillUiTrackingScreen skips and visiblePeerId treats as no
        // chat.
        peerId = peer?.id?.toInt() ?: 0
        openMode = parseOpenMode(extras)
        draftMessage = extras.getString(NavigatorKeys.DRAFT_MESSAGE, "")
        draftMessageExtra = extras.getString(NavigatorKeys.DRAFT_MESSAGE_EXTRA, "")
        entryPoint = extras.getString(NavigatorKeys.ENTRY_POINT, "unknown")
        dialogExt = parseDialogExt(extras)
    }

    /**
     * Logs under the "ChatFragment" tag with the time since construction appended.
     */
    fun logTiming(msg: String) {
        L.log("ChatFragment", "$msg: ${SystemClock.uptimeMillis() - createdAtMillis}")
    }

    /**
     * Called with true from onStart and false from onStop. LOADED is sent on each call once
     * loadState reports completion, and the banner's started flag follows the argument.
     */
    fun updateLoadState(resumed: Boolean) {
        if (loadState!!.isCompleted()) {
            loadState!!.send(AppEvents.LOADED)
        }
        bannerController!!.setStarted(resumed)
    }

    /**
     * Warms Fresco's bitmap cache for the background at high priority with a full fetch allowed.
     * Empty URIs and images already in the bitmap memory cache are skipped.
     */
    private fun prefetchImage(uri: Uri) {
        if (uri == Uri.EMPTY) {
            return
        }
        val imagePipeline = Fresco.getImagePipeline()
        val fetched = imagePipeline.isInBitmapMemoryCache(uri)
        if (!fetched) {
            val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setRequestPriority(Priority.HIGH)
                .setProgressiveRenderingEnabled(false)
                .build()
            val dataSource = imagePipeline.prefetchToBitmapCache(request, this)
            // Close the prefetch request if it is still running when the fragment is destroyed
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    lifecycle.removeObserver(this)
                    if (!dataSource.isFinished()) dataSource.close()
                }
            })
        }
    }

    /**
     * The bound callback rebuilds the background from the binder's current theme, either as an
     * image from the theme's URI or, if there is none, as a solid color from the chat_background
     * attribute. It also reports to the message list whether an image background is shown.
     */
    fun initBackground(view: View) {
        dialogBackgroundView = view.findViewById<View>(R.id.dialog_background) as FrescoImageView
        dialogBackgroundView.setFadeDuration(0)
        themeBinder.bind(dialogBackgroundView) { _, binder ->
            val theme: DialogTheme? = binder.currentTheme()
            // A null theme and a theme without a background URI both end up as Uri.EMPTY.
            val uri = (if (theme == null) null else DialogThemeUtils.getBackgroundUri(theme)) ?: Uri.EMPTY
            var image: Image? = null
            var drawable: ColorDrawable? = null
            if (uri != Uri.EMPTY) {
                image = Image(uri.toString())
            }
            // Exactly one of image and drawable is non-null, so setting both replaces any earlier
            // background of the other kind.
            if (image == null) {
                drawable = ColorDrawable(binder.getColor(R.attr.chat_background))
            }
            prefetchImage(uri)
            dialogBackgroundView.setLocalImage(image)
            dialogBackgroundView.setBackgroundImage(drawable)
            // The callback can run before msgListComponent is assigned, so the background flag is
            // only pushed once it exists.
            if (::msgListComponent.isInitialized) {
                msgListComponent.setHasBackground(image != null)
            }
        }
    }

    override fun onConfigurationChanged(cfg: Configuration) {
        super.onConfigurationChanged(cfg)
        headerController!!.onConfigurationChanged(cfg)
    }

    /**
     * Reuse is allowed only when areBundlesEqual accepts the incoming and current arguments for
     * the PEER key set, and ALLOW_REUSE is absent or true.
     */
    public override fun hasBundleArgs(extras: Bundle): Boolean {
        val eq = areBundlesEqual(
            extras,
            requireArguments(),
            setOf(NavigatorKeys.PEER)
        )
        val self = extras.getBoolean(NavigatorKeys.ALLOW_REUSE, true)
        return eq && self
    }

    /**
     * A message-list open mode is picked from the arguments, with OPEN_AT_TIME taking priority
     * over MSG_ID and the unread position as the default.
     */
    private fun parseOpenMode(args: Bundle): MsgListOpenMode {
        var openMode: MsgListOpenMode? = null
        if (args.containsKey(NavigatorKeys.OPEN_AT_TIME)) {
            val time = args.getLong(NavigatorKeys.OPEN_AT_TIME, 0)
            openMode = MsgListOpenMode.fromTime(time)
        } else if (args.containsKey(NavigatorKeys.MSG_ID)) {
            // Only a positive id opens at that message; a missing key (-1) or 0 falls back to the
            // unread position.
            val msgId = args.getInt(NavigatorKeys.MSG_ID, -1)
            openMode =
                if (msgId > 0) MsgListOpenAtMsgMode(MsgIdType.VK_ID, msgId) else MsgListOpenAtUnreadMode
        } else {
            openMode = MsgListOpenAtUnreadMode
        }
        return openMode
    }

    /**
     * Prefers a DialogExt already stored in the arguments, otherwise builds one from the peer id,
     * or from 0 without a peer.
     */
    private fun parseDialogExt(args: Bundle): DialogExt {
        return if (DialogExtHelper.hasDialogExt(args)) {
            DialogExtHelper.getDialogExt(args)
        } else {
            val peer = args.getParcelable<Peer>(NavigatorKeys.PEER)
            DialogExt(
                if (peer == null) 0 else peer.id
            )
        }
    }

    /**
     * Re-applies the app theme resource to themedContext and tells the send controller, so views
     * inflated afterwards use it.
     */
    override fun onSessionEnded() {
        themedContext.setTheme(AppContextProvider.getThemeRes())
        sendController!!.onThemeChanged(appContextProvider)
    }

    /**
     * Touch on the root is enabled only when lockMode is 0. The inflater is cloned into
     * themedContext so the layout resolves attributes from that theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewCreated = true
        val touchEnabled = lockMode == 0
        rootView = inflater.cloneInContext(themedContext)
            .inflate(R.layout.fragment_chat, container, false) as DisableableRelativeLayout
        rootView.touchEnabled = touchEnabled
        logTiming("inflate")
        initBackground(rootView)
        return rootView
    }

    override fun showBottomNavigation(bottomNav: List<View>, onFinish: () -> Unit) {
        super.showBottomNavigation(bottomNav + BottomViews.from(requireActivity()), onFinish)
    }
}
