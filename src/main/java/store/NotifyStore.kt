package store

/**
 * Store of the numbers the app start report sends.
 */
interface NotifyStore {
    fun flush()

    fun clear()
}
