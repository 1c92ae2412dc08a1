package app.callbacks2

/** Marker interface with a shared empty instance. */
interface Provider {
    companion object Defaults {
        /**
         * Returns the same shared instance on every access, never a new object.
         */
        val empty: Provider get() = EMPTY
        private val EMPTY = object: Provider {}
    }
}
