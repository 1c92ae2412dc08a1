package events

import chatview.ChatView
import com.vk.dto.common.Peer
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.dialogs.DialogTheme
import components.ComponentHolder
import factories.DialogFactory

/**
 * The listener a chat's background presenter reports to: the chat screen [view] showing [dialog].
 */
class ChatEvents(
    val view: ChatView,
    val peer: Peer?,
    val components: ComponentHolder,
    val dialogs: DialogFactory,
    val theme: DialogTheme?,
    val dialog: Dialog?,
)
