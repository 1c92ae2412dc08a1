package app.mapping2

/**
 * Holds the selector that decides whether images are picked by the size asked for. While it is
 * disabled, callers that are not strict take the smallest copy instead.
 */
object ImageQualitySelectors {

    private val selector = Selector()

    @JvmStatic
    fun getSelector(): Selector = selector

    class Selector {
        /**
         * Enabled until something turns it off.
         */
        @Volatile
        var isEnabled: Boolean = true
    }
}
