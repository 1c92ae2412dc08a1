package app.core.weight

import com.vk.dto.common.Peer

/**
 * An item that belongs to a dialog peer.
 */
interface HasPeer {
    val peer: Peer
}
