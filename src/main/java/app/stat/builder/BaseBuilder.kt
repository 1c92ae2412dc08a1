package app.stat.builder

/**
 * Builds one statistics event and sends it. A builder that is not enabled, or that has not been
 * given what its event needs, sends nothing.
 *
 * No statistics pipeline is part of this build (statistics are a plain stand-in): send builds the
 * event and goes no further.
 */
abstract class BaseBuilder<T : Any> {

    /** The event, or null while something it needs is missing. */
    abstract fun build(): T?

    open fun isEnabled(): Boolean = true

    /** When the event happened: now. */
    protected fun acquireTime(): Long = System.currentTimeMillis()

    fun send() {
        if (!isEnabled()) return
        build()
    }

    /** The value itself: null stays null. */
    protected fun <V : Any> V?.nn(): V? = this
}
