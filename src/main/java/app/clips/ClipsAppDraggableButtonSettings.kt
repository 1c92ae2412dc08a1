/*
 * Holds the draggable-button settings; DEFAULT has no URL and does not hide for ads.
 */
package app.clips

data class ClipsAppDraggableButtonSettings(
    val url: String?,
    val hideByAds: Boolean,
) {

    companion object {
        val DEFAULT = ClipsAppDraggableButtonSettings(
            url = null,
            hideByAds = false
        )
    }

}
