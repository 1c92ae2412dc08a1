/*
 * Exposes the current multi-account id data and lets callers subscribe to new values and errors.
 */
package multiaccount

interface ValueSource {
    val value: MultiAccountIdData
    fun subscribe(
        onValue: (MultiAccountIdData) -> Unit,
        onError: (Throwable) -> Unit,
    )

    companion object Holder {
        val instance: ValueSource
            get() = EMPTY

        // Always reports the empty id data and never invokes either subscribe callback.
        private val EMPTY = object : ValueSource {
            private val state = MultiAccountIdData.empty
            override val value: MultiAccountIdData get() = state
            override fun subscribe(
                onValue: (MultiAccountIdData) -> Unit,
                onError: (Throwable) -> Unit,
            ) = Unit
        }
    }
}
