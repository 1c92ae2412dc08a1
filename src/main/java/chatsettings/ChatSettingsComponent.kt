package chatsettings

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.vk.im.ui.components.chat_controls.ChatControls

/**
 * The chat settings screen's component: holds the chat controls being edited, keeps them in the
 * screen's saved state, and follows the screen's lifecycle (nothing else to do there).
 */
class ChatSettingsComponent {
    private var callback: Any? = null
    private var chatControls: ChatControls? = null

    fun setCallback(callback: Any?) {
        this.callback = callback
    }

    fun onChatControlsChanged(chatControls: ChatControls) {
        this.chatControls = chatControls
    }

    @Suppress("DEPRECATION")
    fun onRestoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.getParcelable<ChatControls>(KEY_CHAT_CONTROLS)?.let { chatControls = it }
    }

    fun onSaveState(outState: Bundle) {
        chatControls?.let { outState.putParcelable(KEY_CHAT_CONTROLS, it) }
    }

    fun onStart() = Unit

    fun onStop() = Unit

    fun onConfigurationChanged(newConfig: Configuration) = Unit

    /** The result of a screen this one opened; the chat controls screen's result carries new controls. */
    @Suppress("DEPRECATION")
    fun handleResult(data: Intent?) {
        data?.getParcelableExtra<ChatControls>(KEY_CHAT_CONTROLS)?.let { chatControls = it }
    }

    fun destroyView() = Unit

    fun destroy() {
        callback = null
    }

    companion object {
        private const val KEY_CHAT_CONTROLS = "chat_controls"
    }
}
