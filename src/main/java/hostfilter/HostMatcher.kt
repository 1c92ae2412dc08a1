package hostfilter

/**
 * Host comparisons of the network statistics.
 */
object HostMatcher {

    /** Whether the hosts hold this host, ignoring case. */
    @JvmStatic
    fun containsIgnoreCase(host: String, hosts: Set<String>): Boolean =
        hosts.any { it.equals(host, ignoreCase = true) }
}
