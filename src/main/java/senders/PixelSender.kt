package senders

/**
 * Calls a pixel URL and reports the response text or the error.
 */
interface PixelSender {

    fun send(url: String, onSuccess: Callback<String>, onError: Callback<Throwable>)

    fun interface Callback<T> {
        fun invoke(value: T)
    }
}
