package delegates

/**
 * A value of [owner] built by [initializer] on first read and kept after.
 */
object RelatedAudioDelegate {
    fun <T> of(owner: Any, initializer: () -> T): Lazy<T> = lazy(owner, initializer)
}
