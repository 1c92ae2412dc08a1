/*
 * Holds per-screen freeze figures and derives summary statistics from them. Every derived getter
 * rebuilds a sorted list of the non-null screen values on each read, so min, max and percentiles
 * are simply list positions.
 */
package app.performance

data class FreezeTimesData(
    val appFtrFeed: Int?,
    val appFtrSuperAppFeed: Int?,
    val appFtrDiscover: Int?,
    val appFtrDialogs: Int?,
    val appFtrDialog: Int?,
    val appFtrFriends: Int?,
    val appFtrFeedVideo: Int?,
    val appFtrClipsFeed: Int?,
    val appFtrFeedFrameAggregator: Int?,
) {
    // Figures over the screens that have a value; null when none has.
    private val times: List<Int>
        get() = listOfNotNull(
            appFtrFeed, appFtrSuperAppFeed, appFtrDiscover, appFtrDialogs, appFtrDialog,
            appFtrFriends, appFtrFeedVideo, appFtrClipsFeed, appFtrFeedFrameAggregator
        ).sorted()

    /**
     * Picks an index by integer division: with 5 values, p90 takes index 4*90/100 = 3, the fourth
     * smallest, and p50 takes index 2, the middle one.
     */
    private fun percentile(p: Int): Int? = times.takeIf { it.isNotEmpty() }
        ?.let { it[(it.size - 1) * p / 100] }

    /**
     * average() returns a Double that toInt() truncates, so 10 and 15 give 12.
     */
    val avgFreezeMs: Int?
        get() = times.takeIf { it.isNotEmpty() }?.average()?.toInt()

    val minFreezeMs: Int?
        get() = times.firstOrNull()

    val maxFreezeMs: Int?
        get() = times.lastOrNull()

    val totalFreezeMs: Int?
        get() = times.takeIf { it.isNotEmpty() }?.sum()

    val medianFreezeMs: Int?
        get() = percentile(50)

    val p90FreezeMs: Int?
        get() = percentile(90)

    val p95FreezeMs: Int?
        get() = percentile(95)

    val p99FreezeMs: Int?
        get() = percentile(99)

    /**
     * Counts screens that have a value, not separate freezes; 0 when all are null.
     */
    val freezeCount: Int
        get() = times.size
}
