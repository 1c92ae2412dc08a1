package app.connect

import io.reactivex.rxjava3.disposables.Disposable
import models.StoryBoxParams
import org.json.JSONObject

/**
 * Opens a mini app's story box in the host's story editor. Null when the host has none.
 */
fun interface StoryBoxBridge {
    fun openStoryBox(params: JSONObject, storyBox: StoryBoxParams): Disposable?
}
