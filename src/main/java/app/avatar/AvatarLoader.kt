/*
 * Declares avatar loading from a Uri or a URL string, each with a circle flag and an optional
 * callback.
 */
package app.avatar

import android.net.Uri
import app.avatar.callback.AvatarCallback
import app.views.ViewProvider

interface AvatarLoader : ViewProvider {

    fun loadAvatar(uri: Uri, circle: Boolean, callback: AvatarCallback = AvatarCallback.DEFAULT)

    fun loadAvatar(url: String, circle: Boolean, callback: AvatarCallback = AvatarCallback.DEFAULT)
}
