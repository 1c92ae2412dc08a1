/*
 * Pairs a History from the movika SDK with labels keyed by Int.
 */
package app.tv.timeline

import com.vk.movika.sdk.base.model.History

class TvHistoryState(
    val history: History,
    val labels: Map<Int, String>
)
