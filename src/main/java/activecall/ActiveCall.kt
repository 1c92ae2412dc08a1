package activecall

/**
 * A call running in a chat, with the [T] it was started for; dismissing it closes its bar.
 */
interface ActiveCall<T> {
    fun dismiss(animate: Boolean)
}
