/*
 * Holds a host and port pair, with the port defaulting to 443.
 */
package app.net

data class HostPort(
    val host: String,
    val port: Int = 443
) {
    override fun toString(): String = "Host(host=$host, port=$port)"
}
