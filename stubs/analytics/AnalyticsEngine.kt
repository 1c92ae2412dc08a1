package analytics

/**
 * Stand-in for the analytics engine (an outside analytics SDK): it keeps the dependencies it is
 * given and whether it is enabled; it sends nothing.
 */
class AnalyticsEngine private constructor() {

    @Volatile
    private var dependencies: Any? = null

    @Volatile
    private var enabled = false

    fun setDependencies(dependencies: Any) {
        this.dependencies = dependencies
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    companion object {
        private val engine by lazy { AnalyticsEngine() }

        @JvmStatic
        fun getInstance(): AnalyticsEngine = engine
    }
}
