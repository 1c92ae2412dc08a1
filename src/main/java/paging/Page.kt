package paging

/**
 * One page of a list answer: its [items] and the [total] count the server reports.
 */
class Page<T>(val items: List<T>, val total: Int) : List<T> by items
