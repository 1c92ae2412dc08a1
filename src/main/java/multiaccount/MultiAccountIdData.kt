/*
 * Identifies a multi-account entry with its creation time and whether it was sent.
 */
package multiaccount

data class MultiAccountIdData(
    val id: String,
    val created: Long,
    val sent: Boolean,
) {
    companion object {
        /**
         * Shares one instance with a blank id, zero time and sent false.
         */
        val empty: MultiAccountIdData
            get() = EMPTY

        private val EMPTY = MultiAccountIdData(
            id = "",
            created = 0L,
            sent = false,
        )
    }
}
