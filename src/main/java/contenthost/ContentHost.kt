package contenthost

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The screen that hosts a Compose content: what the content needs from it beyond composition.
 */
class ContentHost(private val fragment: Fragment) {
    /** The host's context, for starting other activities; null once the screen is detached. */
    val context: Context? get() = fragment.context
}

fun wrapContentHost(fragment: Fragment): ContentHost = ContentHost(fragment)
