package io.requery.android.database

/**
 * Attaches [newCause] to the chosen link of the cause chain if that link has no cause yet.
 * Returns the receiver unchanged.
 */
internal fun Throwable?.setCause(newCause: Throwable?): Throwable? {
    // Nothing is attached when either the receiver or newCause is null.
    if (this != null && newCause != null) {
        var e: Throwable? = this
        while (e?.cause != null && e?.cause !== e) {
            e = e?.cause
        }
        // initCause throws IllegalStateException once a cause is set; that case is swallowed.
        try {
            if (e?.cause == null) {
                e?.initCause(newCause)
            }
        } catch (ignored: IllegalStateException) {
        }
    }
    // Always the receiver, never newCause.
    return this
}
