package tasks

/**
 * Handle of scheduled work that can be stopped.
 */
interface Cancelable {

    fun cancel()

    companion object {
        /**
         * A handle with no work behind it yet; cancelling it does nothing.
         */
        @JvmStatic
        fun create(): Cancelable = object : Cancelable {
            override fun cancel() {}
        }
    }
}
