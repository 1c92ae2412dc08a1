/*
 * Pairs a search query with its cursor; the check runs on every construction, including copy.
 */
package tv.search.state

internal data class TvSearchText(
    /**
     * Запрос (неизменно)
     */
    val value: String,
    /**
     * Позиция курсора (неизменно)
     */
    val cursor: Int
) {

    init {
        // For "abc", cursors 0 through 3 pass, while 4 or -1 throw IllegalArgumentException.
        require(cursor in 0..value.length) {
            "Cursor($cursor) out of range[0..${value.length}]"
        }
    }

    fun isEmpty(): Boolean = value == empty.value

    companion object {
        val empty: TvSearchText = TvSearchText("", 0)
    }
}
