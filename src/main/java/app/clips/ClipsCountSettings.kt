/*
 * Per-key counts plus an enabled flag, compared by reference since it is not a data class; DEFAULT
 * is empty and disabled.
 */
package app.clips

class ClipsCountSettings(
    val counts: Map<Any, Int>,
    val enabled: Boolean
) {

    companion object {
        val DEFAULT = ClipsCountSettings(
            counts = emptyMap(),
            enabled = false
        )
    }

}
