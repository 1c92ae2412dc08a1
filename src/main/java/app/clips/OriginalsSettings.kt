/*
 * Holds one end-overlay duration setting; DEFAULT uses 10.
 */
package app.clips

data class OriginalsSettings(val endOverlayDurationSeconds: Long) {
    companion object {
        val DEFAULT = OriginalsSettings(10)
    }
}
