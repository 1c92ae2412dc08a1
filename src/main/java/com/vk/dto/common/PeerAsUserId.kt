package com.vk.dto.common

import com.vk.dto.common.id.UserId

/** The peer as a user id, as toUserId gives it. */
fun Peer.asUserId(): UserId = toUserId()
