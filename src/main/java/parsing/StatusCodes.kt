/*
 * Maps status names to integer codes, returning null for any other string; matching is exact and
 * case-sensitive.
 */
package parsing

object StatusCodes {
    @JvmStatic
    fun toStatusCode(value: String): Int? {
        return when (value) {
            "waiting" -> 1
            "started" -> 2
            "upcoming" -> 5
            "postlive" -> 6
            "finished" -> 3
            "failed" -> 4
            else -> null
        }
    }
}
