/*
 * Listener for section selection, where the section is passed as a TvSeekCallback, and for reset.
 */
package app.tv.callbacks

interface TvNavigationCallback {
    fun onSectionSelected(section: TvSeekCallback)

    fun onReset()
}
