package app.bridge

import com.vk.log.L

/** Where handled errors are reported; this build has no crash service, so they go to the log. */
class ErrorReporter private constructor() {

    fun report(e: Throwable) {
        L.e(e, "reported")
    }

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = instance
    }
}
