/*
 * Holds multi-account settings with one shared default: pushes for the active user only, and at
 * most three users.
 */
package multiaccount

data class MultiAccountConfig(
    val isActiveUserPushesOnly: () -> Boolean,
    val maxUsers: Int,
    val multiAccountInfoUpdater: MultiAccountInfoUpdater,
) {
    companion object {
        /**
         * Always the same instance, so every caller shares its updater and listeners.
         */
        val default: MultiAccountConfig
            get() = DEFAULT

        private val DEFAULT = MultiAccountConfig(
            isActiveUserPushesOnly = { true },
            maxUsers = 3,
            multiAccountInfoUpdater = MultiAccountInfoUpdater(),
        )
    }
}
