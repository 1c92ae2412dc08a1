package search.results

/**
 * The blocks of peers a messenger search found.
 */
class PeersBlocksSearchResult
