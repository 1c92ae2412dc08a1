package embeddedauth

import android.content.Context
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import login.openLogin

/**
 * Opens the sign-in from a screen that asks for it (the player: like, follow, bookmark), then
 * lets that screen go on (the player closes).
 */
object EmbeddedAuthLauncher {
    fun launch(
        context: Context,
        displayType: TvEmbeddedAuthContentDisplayType,
        source: TvLoginFlowSource,
        onLaunched: () -> Unit,
    ) {
        context.openLogin(displayType, source)
        onLaunched()
    }
}
