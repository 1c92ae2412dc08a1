package commands

import com.vk.dto.common.Peer

/**
 * Marks a dialog's message request as shown to the user; changerTag names who asked (or null).
 */
data class MsgRequestShownCmd(val changerTag: Any?, val isShown: Boolean, val peer: Peer) : ResultCommand<Boolean>()
