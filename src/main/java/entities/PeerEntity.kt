package entities

import com.vk.dto.common.Peer

/**
 * A messenger peer's profile (user, group, contact or e-mail): its kind and its peer id.
 */
interface PeerEntity {
    val peerType: Peer.Type
    fun peerId(): Long
}
