package time

/**
 * The device clock, read where a stored time stamp is taken.
 */
class TimeProvider {

    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
