/*
 * Declares ways to start voice recognition that deliver text to a TextHandler, from a lifecycle
 * handler or an activity, plus an availability check.
 */
package voice.input

import android.app.Activity
import android.content.Context
import com.vk.core.widget.LifecycleHandler
import com.vk.navigation.ActivityResulterProvider

interface VoiceRecognizer {

    fun start(handler: LifecycleHandler?, textHandler: TextHandler?)

    /**
     * The activity type must be both an Activity and an ActivityResulterProvider; requestCode
     * defaults to 10.
     */
    fun <A> startVoiceRecognition(
        activity: A?,
        textHandler: TextHandler?,
        includeStopWords: Boolean = false,
        requestCode: Int = 10
    ) where A : Activity?, A : ActivityResulterProvider?

    fun isAvailable(context: Context?): Boolean

    fun startVoiceRecognition(
        handler: LifecycleHandler?,
        textHandler: TextHandler?,
        includeStopWords: Boolean = false,
        requestCode: Int = 10
    )
}
