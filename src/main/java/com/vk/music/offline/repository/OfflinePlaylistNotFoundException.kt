package com.vk.music.offline.repository

import com.vk.dto.common.id.UserId

/**
 * Бросается, если не удается найти оффлайн плейлист
 * по заданному идентификатору.
 * @see [ownerId] идентификатор владельца плейлиста
 * @see [playlistId] идентификатор плейлиста
 */
class OfflinePlaylistNotFoundException : RuntimeException() {
    /**
     * Both fields are private and nothing in the class assigns them, so they stay null and 0.
     */
    private var ownerId: UserId? = null
    private var playlistId: Int = 0
}
