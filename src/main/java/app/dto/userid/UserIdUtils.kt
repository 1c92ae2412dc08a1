package app.dto.userid

import com.vk.dto.common.id.UserId

val UserId.isPositive: Boolean
    get() = value > 0

val UserId.isNegative: Boolean
    get() = value < 0

val UserId.isNonZero: Boolean
    get() = value != 0L

/**
 * Math.abs(Long.MIN_VALUE) overflows and stays negative.
 */
val UserId.abs: UserId
    get() {
        return copy(Math.abs(value))
    }

object UserIdUtils {

    @Volatile
    var beforeCreateHook: () -> Unit = {}

    /**
     * The hook runs before every Int-based creation; fromLong skips it.
     */
    fun fromInt(id: Int): UserId {
        beforeCreateHook()
        return UserId(id.toLong())
    }

    fun fromLong(id: Long): UserId {
        return UserId(id)
    }

    /**
     * Negating Long.MIN_VALUE overflows and returns the same value.
     */
    fun negate(id: UserId): UserId {
        return id.copy(-id.value)
    }

    fun invertId(id: UserId): UserId = negate(id)

    // The sign and absolute value of an id, as the extension properties above give them.
    fun abs(id: UserId): UserId = id.abs

    fun isPositive(id: UserId): Boolean = id.isPositive

    fun isNegative(id: UserId): Boolean = id.isNegative

    /** Whether [id] names a user or group at all (any id but 0). */
    fun isValid(id: UserId): Boolean = id.isNonZero

    fun toUserId(id: Long): UserId = fromLong(id)
}
