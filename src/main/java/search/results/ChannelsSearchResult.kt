package search.results

/**
 * Channels found by a messenger search (none in an empty result).
 */
class ChannelsSearchResult
