package bridges

import com.vk.superapp.api.dto.clips.WebClipBox
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Opens the host's clip editor for a mini app's clip box; null when the host has none. Uploads
 * report back on BrowserEvents.
 */
fun interface ClipBoxBridge {
    fun showClipBox(box: WebClipBox, appId: Long, requestId: String): Disposable?
}
