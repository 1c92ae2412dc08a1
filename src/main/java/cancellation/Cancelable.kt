package cancellation

/**
 * A started job that can be stopped once; [isCancelled] tells whether it was.
 */
interface Cancelable {

    fun cancel()

    fun isCancelled(): Boolean
}
