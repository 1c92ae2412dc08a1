/*
 * Command carrying the peers whose message request status changes, along with a spam flag and a
 * changer tag. It produces an Int result.
 */
package im.requests

import com.vk.dto.common.Peer
import com.vk.im.engine.models.MsgRequestStatus
import commands.ResultCommand

data class MsgRequestStatusChangeCmd(
    val dialogs: List<Peer>,
    val status: MsgRequestStatus,
    val isSpam: Boolean,
    val changerTag: Any?
) : ResultCommand<Int>() {
    /**
     * The single-peer form wraps the dialog in a one-element list, and changerTag defaults to
     * null.
     */
    constructor(dialog: Peer, status: MsgRequestStatus, isSpam: Boolean, changerTag: Any? = null) : this(listOf(dialog), status, isSpam, changerTag)
}
