package stats

/**
 * The sign-in flow source of the sign-in screen that is open now (null when none is), for the
 * sign-in statistics.
 */
object AuthFlowSourceHolder {
    @Volatile
    var flowSource: String? = null
        private set

    fun setFlowSource(source: String?) {
        flowSource = source
    }
}
