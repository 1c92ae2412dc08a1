package searchfilters

/**
 * Filters of a video search: quality, sort, content type, duration and the other options a
 * search screen sets.
 */
interface SearchFilters {
    var hd: Boolean
    var sort: Int
    var contentType: Int
    var sortOrder: Int
    var quality: Int
    var duration: Int
    var live: Boolean
    var verified: Boolean
    var query: String?
    var category: String?
    var subcategory: String?
    var channel: String?
    var owner: String?

    fun setSortOrderAndQuality(sortOrder: Int, quality: Int)

    fun copy(): SearchFilters

    fun copyFrom(filter: SearchFilters)

    fun reset()
}
