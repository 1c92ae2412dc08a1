/*
 * Creates a StatsApi that uses only the interface's default method bodies.
 */
package api.stats

internal object StatsApiFactory {
    fun create() = object : StatsApi {}
}
