package videosource

/**
 * The same source served from the failover host: the uri's host is replaced by [host].
 */
fun VideoSource.withFallback(host: String): VideoSource {
    val type = type
    return object : VideoSource(uri.buildUpon().encodedAuthority(host).build()) {
        override val type = type
    }
}
