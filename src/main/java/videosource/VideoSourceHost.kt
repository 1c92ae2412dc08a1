package videosource

/**
 * The same source read from another [host]: the uri's authority is replaced, and a source that
 * wraps another (offline, clipped) wraps that one from the host.
 */
fun VideoSource.withHost(host: String): VideoSource {
    val hostUri = uri.buildUpon().authority(host).build()
    return when (this) {
        is StreamVideoSource -> StreamVideoSource(hostUri)
        is FileVideoSource -> FileVideoSource(hostUri)
        is OfflineVideoSource -> OfflineVideoSource(downloadId, fallbackSource.withHost(host))
        is ClipVideoSource -> ClipVideoSource(source.withHost(host), startPositionUs, endPositionUs)
        is ClipVideoSourceWithFlags -> ClipVideoSourceWithFlags(source.withHost(host), startPositionUs, endPositionUs)
        else -> this
    }
}
