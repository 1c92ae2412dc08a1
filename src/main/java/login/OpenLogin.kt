package login

import android.content.Context
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.login.presentation.TvLoginFragment

/**
 * Opens the sign-in screen; the way it is shown and the flow that led to it go along as its
 * arguments.
 */
fun Context.openLogin(displayType: TvEmbeddedAuthContentDisplayType, source: TvLoginFlowSource) {
    TvLoginFragment.Factory()
        .apply {
            args.putParcelable("display_type", displayType)
            args.putParcelable("flow_source", source)
        }
        .open(this)
}
