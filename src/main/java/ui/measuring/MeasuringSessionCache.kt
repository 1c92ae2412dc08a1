/*
 * Looks up measuring sessions by a UUID stored as a string in a Bundle, in an LRU cache holding at
 * most three sessions.
 */
package ui.measuring

import android.os.Bundle
import android.util.LruCache
import java.util.UUID

object MeasuringSessionCache {
    private const val SESSION_I = "com.vk.UI_MEASURING_SESSION_UUID"
    private val sessionsByUuid = LruCache<UUID, MeasuringSession>(3)

    fun getSession(args: Bundle?): MeasuringSession? {
        return getSessionUuid(args)?.let { getSessionByUuid(it) }
    }

    fun getSessionUuid(args: Bundle?): UUID? {
        // A missing key gives null, but a malformed string makes UUID.fromString throw
        // IllegalArgumentException.
        return args?.getString(SESSION_I)?.let { UUID.fromString(it) }
    }

    fun getSessionByUuid(uuid: UUID): MeasuringSession? {
        return sessionsByUuid[uuid]
    }
}
