package engine

import com.vk.bridges.CurrentProfileHolder
import com.vk.dto.common.Peer

/**
 * Who the signed-in user is among a dialog's members.
 */
class PeerMdProvider {
    fun getCurrentMember(): Peer = Peer.fromId(CurrentProfileHolder.get().getUserId().value)
}
