package commands

import search.results.ChannelsSearchResult

/**
 * Searches channels by query: limit results from offset; awaitNetwork waits for the network
 * answer rather than the cache.
 */
data class ChannelsSearchCmd(
    val query: String,
    val offset: Int,
    val limit: Int,
    val awaitNetwork: Boolean
) : ResultCommand<ChannelsSearchResult>()
