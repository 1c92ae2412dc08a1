/*
 * Immutable value pairing an app ID with an optional track code and a fromCache flag.
 */
package perf

data class AppPerfInfo(
    val appId: Long,
    val trackCode: String?,
    val fromCache: Boolean,
)
