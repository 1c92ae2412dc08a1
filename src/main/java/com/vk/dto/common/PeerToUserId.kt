/*
 * Converts a Peer to a UserId through its dialog id.
 */
package com.vk.dto.common

import com.vk.dto.common.id.UserId

object PeerToUserId {
    val groupPeer = Peer.Companion.fromId(100)

    fun toUserId(peer: Peer): UserId {
        return UserId(peer.toDialogId())
    }
}
