/*
 * Classifies a peer ID by comparing Peer.typeOf with one Peer.Type constant per function.
 */
@file:JvmName("PeerTypes")

package com.vk.dto.common

fun isChat(peer: Long) = Peer.typeOf(peer) == Peer.Type.CHAT

fun isContact(peer: Long) = Peer.typeOf(peer) == Peer.Type.CONTACT

fun isGroup(peer: Long) = Peer.typeOf(peer) == Peer.Type.GROUP

fun isUser(peer: Long) = Peer.typeOf(peer) == Peer.Type.USER
