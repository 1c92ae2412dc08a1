package badges

/**
 * The badges of the catalog screen that is open. The screen sets its store as the current one and
 * clears it (null) when it is destroyed, so no store outlives its screen.
 */
class BadgesStore {

    companion object {
        @Volatile
        private var current: BadgesStore? = null

        @JvmStatic
        fun setCurrent(store: BadgesStore?) {
            current = store
        }
    }
}
