package loginflow

import android.content.Context
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import login.openLogin

/**
 * Opens the full-screen sign-in; source tells which flow led to it.
 */
fun Context.startLoginFlow(source: TvLoginFlowSource = TvLoginFlowSource.DEFAULT) {
    openLogin(TvEmbeddedAuthContentDisplayType.FullScreen.DEFAULT, source)
}
