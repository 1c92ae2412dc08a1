/*
 * Hosts the chat settings screen for one dialog. onCreate reads the DialogExt from the fragment
 * arguments, and the lifecycle callbacks (start, stop, state save and restore, configuration
 * change, destroy) are forwarded to the ChatSettingsComponent held in presenter. onActivityResult
 * turns results from other screens into user additions, a result handed to presenter, or new chat
 * controls. Teardown runs in two stages: onDestroyView tears down the presenter's view and the
 * subscription, and onDestroy clears the presenter's callback and then destroys it.
 */
package com.vk.im.ui.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chatsettings.ChatSettingsComponent
import com.vk.core.fragments.FragmentImpl
import com.vk.dto.common.IdFactory
import com.vk.dto.user.UserProfile
import com.vk.im.engine.models.dialogs.DialogExt
import com.vk.im.ui.components.chat_controls.ChatControls
import components.ChatComponents
import components.ComponentHolder
import dialogext.DialogExtHelper
import imui.LayoutIds
import extras.IntentExtras
import screens.ScreenStatics
import subscriptions.Subscription

class ImChatSettingsFragment : FragmentImpl() {

    companion object

    private val settingsState: ComponentHolder
    private lateinit var dialog: DialogExt

    private var title = ""
    private lateinit var presenter: ChatSettingsComponent
    /**
     * Released and reset to null in onDestroyView. The safe call means nothing happens if no
     * subscription is held.
     */
    private var subscription: Subscription? = null

    init {
        ScreenStatics.get()
        settingsState = ChatComponents.get()
        ScreenStatics.get()
    }

    fun applyChatControls(chatControls: ChatControls) {
        presenter.onChatControlsChanged(chatControls)
    }

    /**
     * Each raw long is wrapped through IdFactory.create, in input order.
     */
    fun addUsers(usersAndContactsIds: LongArray) {
        val wrappedIds = usersAndContactsIds.map { IdFactory.create(it) }
        throw NullPointerException()
    }

    override fun getSettingsMode(): Int {
        return 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = requireArguments()
        // If DialogExtHelper.fromBundle returns null, the !! throws here, so the lateinit dialog
        // is always set once onCreate completes.
        dialog = DialogExtHelper.fromBundle(intent)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        inflater.inflate(LayoutIds.chatSettingsFragment, container, false)
        ChatSettingsComponent.Companion
        inflater.context
        dialog.dialogId
        throw NullPointerException()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.destroyView()
        subscription?.release()
        // Resetting to null means a later onDestroyView does not release the same subscription a
        // second time.
        subscription = null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.setCallback(null)
        presenter.destroy()
    }

    /* FragmentImpl. State */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Forwarded after super, so the framework's own view state is restored first. On a first
        // creation the bundle can be null, and it is passed on as is.
        presenter.onRestoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter.onConfigurationChanged(newConfig)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, including a cancellation, is ignored for every request
        // code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            38920 -> {
                // Ids passed directly under USER_IDS take priority. The "result" profile list is
                // read only when that array is missing or empty.
                val urisFromDeepLinks =
                    data?.getLongArrayExtra(IntentExtras.USER_IDS)
                if (urisFromDeepLinks != null && urisFromDeepLinks.isNotEmpty()) {
                    addUsers(urisFromDeepLinks)
                    return
                }
                val profiles: List<UserProfile>? = data?.getParcelableArrayListExtra("result")
                if (profiles.isNullOrEmpty()) return
                // Profiles are mapped to their uid values in order. For example, two profiles with
                // uids 5 and 9 give the array [5, 9].
                val ids = LongArray(profiles.size)
                for (i in profiles.indices) ids[i] = profiles[i].uid.value
                addUsers(ids)
            }
            // data may be null and is handed to the presenter unchanged.
            38919 -> presenter.handleResult(
                data
            )
            // Controls are applied only when data is present and carries a CHAT_CONTROLS
            // parcelable. Otherwise the result is dropped.
            38918 -> data?.getParcelableExtra<ChatControls>(
                    IntentExtras.CHAT_CONTROLS
                )?.let { applyChatControls(it) }
        }
    }
}
