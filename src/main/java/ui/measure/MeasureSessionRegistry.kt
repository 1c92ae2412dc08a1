package ui.measure

import android.os.Bundle
import android.util.LruCache
import java.util.UUID

/**
 * Кэш для держания списка всех еще обрабатываемых сессий отрисовки.
 */
object MeasureSessionRegistry {

    /**
     * Ограниченное хранилище сессий.
     */
    val sessions = LruCache<UUID, MeasureSession>(3)

    /**
     * Из переданного аргументы берем UUID сессии, если он был.
     */
    fun parseSessionUuid(args: Bundle?): UUID? {
        // A missing bundle or key gives null. A malformed string makes UUID.fromString throw
        // IllegalArgumentException.
        val string = args?.getString("com.vk.UI_MEASURING_SESSION_UUID")
        return string?.let {
            UUID.fromString(it)
        }
    }

    /**
     * Поиск активной сессии.
     */
    fun findSessionByUuid(uuid: UUID): MeasureSession? {
        // The cache keeps only three sessions, so an evicted session returns null. A hit marks the
        // session as most recently used.
        return sessions[uuid]
    }

    /**
     * Поиск активной сессии по переданным аргументам.
     */
    fun findSession(args: Bundle?): MeasureSession? {
        return parseSessionUuid(args)?.let {
            findSessionByUuid(it)
        }
    }
}
