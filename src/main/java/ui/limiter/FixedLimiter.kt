/*
 * Limiter whose limit never changes. DEFAULT uses a limit of 30.
 */
package ui.limiter

class FixedLimiter(private val limit: Int): Limiter(limit) {

    companion object {

        @JvmField
        val DEFAULT = FixedLimiter(30)

    }

    override fun getLimit(): Int {
        return limit
    }

}
