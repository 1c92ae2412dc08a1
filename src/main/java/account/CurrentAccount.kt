package account

import com.vk.bridges.CurrentProfileHolder
import com.vk.dto.common.Peer

/**
 * The signed-in account as a messenger peer.
 */
object CurrentAccount {

    /** The current user's peer; Peer.Unknown when nobody is signed in. */
    fun peer(): Peer = Peer.fromId(CurrentProfileHolder.get().getUserId().value)
}
