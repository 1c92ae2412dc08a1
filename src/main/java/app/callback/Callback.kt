package app.callback

/**
 * Serves as a general purpose event Callback.
 */
interface Callback {

    /**
     * Does nothing by default, so implementers override it only when needed.
     */
    fun onComplete() {}
}
