/*
 * Contract for querying and starting ad playback and for reaching its view, which may be null.
 */
package app.videoad

import android.view.View

public interface AdPlaybackControls {
    public fun isPlaying(): Boolean

    public fun play()

    public fun isCompleted(): Boolean

    public fun getView(): View?

    public fun isVisible(): Boolean
}
