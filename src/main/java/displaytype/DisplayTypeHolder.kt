package displaytype

import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType

/**
 * Where the QR sign-in screen now on show is displayed (full screen, in the player, in the menu);
 * null when none is shown.
 */
object DisplayTypeHolder {
    @Volatile
    var displayType: TvEmbeddedAuthContentDisplayType? = null
        private set

    fun set(type: TvEmbeddedAuthContentDisplayType?) {
        displayType = type
    }
}
