package com.vk.dto.common

/**
 * Turns the packed ids that screens hand each other (users and contacts alike) into peers.
 */
object IdFactory {
    fun create(id: Long): Peer = Peer.fromId(id)
}
