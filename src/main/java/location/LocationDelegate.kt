package location

/**
 * A delegate handed out by DI components; stub() gives one that does nothing.
 */
interface LocationDelegate {
    companion object {
        fun stub(): LocationDelegate = object : LocationDelegate {}
    }
}
