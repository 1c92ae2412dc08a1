package analytics

import android.os.Bundle

/**
 * Stand-in for an event of the analytics engine (an outside analytics SDK): it keeps its name
 * and parameters; send() sends nothing.
 */
class AnalyticsEvent private constructor(val name: String) {

    var params: Bundle? = null
        private set

    fun withParams(params: Bundle): AnalyticsEvent {
        this.params = params
        return this
    }

    fun send() {
    }

    companion object {
        @JvmStatic
        fun create(name: String): AnalyticsEvent = AnalyticsEvent(name)
    }
}
